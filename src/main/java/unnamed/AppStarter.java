/*
 * Decides which screen to show at startup. It loads the stored settings, always sets the app code
 * from Config and falls back to the Config edition only when none is stored. It then checks the
 * network with retries and shows the offline screen if the network stays down. A stored mode of 0
 * opens the buy screen straight away. Otherwise the edition and app code are sent to the server
 * and the '@'-separated reply is parsed; the reply leads to the buy screen, back to the splash
 * screen, or to the order screen when the server version sorts after the installed one.
 */
package unnamed;

import com.ralledor.main.JInfoMidLet;
import com.ralledor.main.MainCanvas;

import java.io.IOException;

public final class AppStarter
{
    /**
     * Overwritten by config.load() before any read.
     */
    private Selection settings = new Selection();
    private MainCanvas canvas;
    private String response = "";

    public AppStarter(MainCanvas appCanvas)
    {
        canvas = appCanvas;
    }

    public final void start()
    {
        ServerConfig config = new ServerConfig();
        settings = config.load();
        // The app code always comes from Config, while the edition falls back to Config only when
        // the stored one is empty.
        settings.setAppCode(Config.appCode);

        if (settings.getEdition().equals(""))
        {
            settings.setEdition(Config.edition);
        }

        try
        {
            boolean connected = HttpUtil.checkConnection();
            int attempts = 0;

            // Retries while attempts is 0 to 3, so up to four more checks after the first, five in
            // all, with no pause between them.
            while (!connected && attempts <= 3)
            {
                connected = HttpUtil.checkConnection();
                attempts++;
            }

            if (!connected)
            {
                BaseScreen offlineScreen = canvas.openOffline();
                canvas.setScreen(offlineScreen);
                canvas.canvas.repaint();
            }

            if (!connected)
            {
                return;
            }

            // Stored mode 0 opens the buy screen from local settings without asking the server.
            if (settings.getMode() == 0)
            {
                BuyScreen buyScreen = new BuyScreen();
                buyScreen.setSelection(settings);
                buyScreen.init(canvas, canvas.getWidth(), canvas.getHeight());
                canvas.setScreen(buyScreen);
                canvas.canvas.repaint();
            }
            else
            {
                // An empty reply ends start and leaves the current screen as it is.
                response = HttpUtil.checkId(settings.getEdition(), settings.getAppCode());
                if (response.equals(""))
                {
                    return;
                }

                new SplashScreen2();
                Selection app = parseResponse(response);

                if (app.getMode() == 0)
                {
                    BuyScreen buyScreen = new BuyScreen();
                    buyScreen.setSelection(app);
                    buyScreen.init(canvas, canvas.getWidth(), canvas.getHeight());
                    canvas.setScreen(buyScreen);
                    canvas.canvas.repaint();
                }
                else
                {
                    // Only a reply whose first field gave an edition is written back to storage.
                    if (!app.getEdition().equals(""))
                    {
                        config.save(app);
                    }

                    String version = ((JInfoMidLet) canvas.midlet).getVersion();
                    // Compared as strings: installed "1.3" against server "1.2" gives a positive
                    // result and continues past the splash, while server "1.4" gives a negative
                    // one and leads to the order screen.
                    if (version.compareTo(app.getVersion()) >= 0)
                    {
                        // The splash is told to proceed only if it is the screen being shown;
                        // otherwise nothing changes.
                        BaseScreen current = canvas.getScreen();
                        if (current instanceof SplashScreen2)
                        {
                            ((SplashScreen2) current).proceed();
                        }
                        return;
                    }

                    OrderScreen orderScreen = new OrderScreen();
                    orderScreen.init(canvas, canvas.getWidth(), canvas.getHeight());
                    canvas.setScreen(orderScreen);
                    canvas.canvas.repaint();
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    // Tách chuỗi phản hồi theo ký tự '@' thành tối đa sáu trường
    private static Selection parseResponse(String text)
    {
        Selection parsed = new Selection();
        int start = 0;
        int field = 0;

        // Stops once six '@' separators have been handled, and any later text is ignored.
        for (int pos = 0; pos < text.length() && field <= 5; pos++)
        {
            if (text.substring(pos, pos + 1).equals("@"))
            {
                String token = text.substring(start, pos);
                // Empty or single-space tokens leave that Selection field at its default.
                if (field == 0 && !token.equals("") && !token.equals(" "))
                {
                    parsed.setEdition(token);
                }
                if (field == 1 && !token.equals("") && !token.equals(" "))
                {
                    parsed.setAppCode(token);
                }
                if (field == 2 && !token.equals("") && !token.equals(" "))
                {
                    parsed.setMode(Integer.parseInt(token));
                }
                if (field == 3 && !token.equals("") && !token.equals(" "))
                {
                    parsed.setInfo(token);
                }
                if (field == 4 && !token.equals("") && !token.equals(" "))
                {
                    parsed.setNote(token);
                }
                if (field == 5 && !token.equals("") && !token.equals(" "))
                {
                    parsed.setVersion(token);
                }
                start = pos + 1;
                field++;
            }
        }
        return parsed;
    }
}
