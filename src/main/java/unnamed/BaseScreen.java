package unnamed;

import com.ralledor.main.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screens draw into an offscreen image sized at init and blit it on paint.
 */
public class BaseScreen
{
    protected MainCanvas canvas;
    protected Graphics graphics;
    private Image viewBuffer;
    protected int width;
    protected int height;

    /**
     * Khởi tạo màn hình với kích thước viewport được cung cấp.
     */
    public void init(MainCanvas mainCanvas, int screenWidth, int screenHeight)
    {
        canvas = mainCanvas;
        width = screenWidth;
        height = screenHeight;
        // init must run before paint or repaint; the buffer and canvas are null until then.
        viewBuffer = Image.createImage(width, height);
        graphics = viewBuffer.getGraphics();
    }

    /**
     * Vẽ nội dung hiện đang có trong ảnh backbuffer lên màn hình.
     */
    protected final void paintBuffer(Graphics targetGraphics)
    {
        targetGraphics.drawImage(viewBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void paint(Graphics g)
    {
        paintBuffer(g);
    }

    /**
     * Yêu cầu vùng hiển thị của MainCanvas vẽ lại.
     */
    public final void repaint()
    {
        canvas.canvas.repaint();
    }

    /**
     * Xử lý phím nhấn; lớp con ghi đè khi cần.
     */
    public void keyPressed(int keyCode)
    {
    }
}
