/*
 * Holds a title and a body string; both stay null until their setters are called.
 */
package unnamed;

public final class Item{
    private String title;
    private String body;

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String _title)
    {
        title = _title;
    }

    public final String getBody(){
        return body;
    }

    public final void setBody(String _body){
        body = _body;
    }
}
