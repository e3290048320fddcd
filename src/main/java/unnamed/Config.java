/*
 * Application-wide settings read by the screens and HttpUtil: key codes, server paths, resource
 * image paths and menu labels. All fields are static and non-final, so any of them can be
 * reassigned at run time.
 */
package unnamed;

public final class Config {
    /**
     * Negative key codes compared against the key passed to keyPressed. SoftKeys uses soft-left,
     * soft-right and fire, MenuScreen uses up and down, and PagedListScreen uses the page codes.
     */
    public static int KEY_CLEAR = -8;
    public static int KEY_SOFT_RIGHT = -7;
    public static int KEY_SOFT_LEFT = -6;
    public static int KEY_FIRE = -5;
    public static int KEY_NEXT_PAGE = -4;
    public static int KEY_PREV_PAGE = -3;
    public static int KEY_DOWN = -2;
    public static int KEY_UP = -1;
    /**
     * Every HttpUtil request starts with baseUrl, so the server paths below begin with a slash.
     */
    public static String baseUrl = "http://www.app-host.example";
    public static String appCode = "0001";
    public static String edition = "trial";
    public static String notice = "";
    public static String sellerCode = "vasc";
    public static String idCheckPath = "/SMSForeverIdChecking.aspx";
    
    public static String contentPath = "/Monngon/getContent.aspx";
    public static String listPath  = "/Monngon/getList.aspx";
    public static String newsListPath = "/Monngon/getNewsList.aspx";
    public static String newsContentPath = "/Monngon/getNewsContent.aspx";
    public static String helpPath = "/Monngon/getHelp.aspx";
    public static String categoriesPath = "/Monngon/getCategories.aspx";
    /**
     * Icon paths are resource names for Image.createImage, not server paths; MenuScreen pairs each
     * icon with the label that follows it.
     */
    public static String newsIconPath = "/Pics/news.png";
    public static String newsLabel = "Tin tức";
    public static String startIconPath = "/Pics/start.png";
    public static String searchLabel = "Tra cứu món ăn";
    public static String helpIconPath = "/Pics/help.png";
    public static String helpLabel = "Trợ giúp";
    public static String exitIconPath = "/Pics/exit.png";
    public static String exitLabel = "Thóat";
    public static String updateUrl = "http://www.app-host.example/Monngon/update/defaultfr.wml";
    
    public static String messagesPath = "/monngon/getMessages.aspx";
}
