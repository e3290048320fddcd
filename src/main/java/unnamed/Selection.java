/*
 * Holds the purchase state as plain fields with getters and setters. The string fields start empty
 * rather than null, and mode starts at 0, so a fresh Selection can be saved by ServerConfig as it
 * is.
 */
package unnamed;

/**
 * The purchase state: the fields of the id check's reply, also saved by ServerConfig.
 */
public final class Selection {
    private String edition = "";
    private String appCode = "";
    /**
     * ServerConfig.load sets -1 here when nothing is saved, and a paid reply in PurchaseTest reads
     * back as 1.
     */
    private int mode;
    private String info = "";
    private String note = "";
    private String version = "";
    private int x;
    private int y;

    public final String getEdition() {
        return edition;
    }

    public final void setEdition(String _edition) {
        edition = _edition;
    }

    public final String getAppCode() {
        return appCode;
    }

    public final void setAppCode(String _appCode) {
        appCode = _appCode;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int _mode) {
        mode = _mode;
    }

    public final String getInfo() {
        return info;
    }

    public final void setInfo(String _info) {
        info = _info;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String _note) {
        note = _note;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String _version) {
        version = _version;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }
}
