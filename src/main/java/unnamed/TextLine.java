/*
 * Mutable holder for one line of text; it starts empty.
 */
package unnamed;

public final class TextLine {
    private String text;

    {
        text = "";
    }

    public final String getText(){
        return text;
    }

    public final void setText(String _text){
        text = _text;
    }
}
