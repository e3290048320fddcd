/*
 * Wraps a string into lines no wider than a pixel width in the small system font and stores each
 * line as a TextLine in a Vector, which the parser keeps and returns. A space ends a word, a '*'
 * ends a line, and newlines are dropped. The Vector and lineCount keep growing over repeated wrap
 * calls, and getLine reads from that same list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class ListParser{
    private Vector lines;
    private int lineCount;
    private Font font;
    private int width;

    {
        lines = new Vector();
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineCount = 0;
    }

    public ListParser(int _width){
        width = _width;
    }

    public final int getLineCount(){
        return lineCount;
    }

    public final String getLine(int i){
        TextLine line = (TextLine)lines.elementAt(i);
        return line.getText();
    }

    public final Vector wrap(String str){
        int textLineWidth = 0;
        // trim runs before the try, so a null string throws out of wrap instead of adding the
        // fallback line; an empty string adds no lines.
        str = str.trim();
        int strLen = str.length();
        TextLine textLine = new TextLine();
        StringBuffer buffer = new StringBuffer();
        char currC;
        try{
            for(int i=0;i<strLen;i++){
                currC = str.charAt(i);
                if('\n' == currC) continue; // Ignore '\n'
                // A word fits when the running line width plus the word and its space stays within
                // width. Otherwise the current line is stored and the word stays in buffer, so it
                // is measured again with the next word and starts the next line.
                if(' ' == currC){
                    buffer.append(currC);
                    String token = buffer.toString();
                    textLineWidth += font.stringWidth(token);
                    if(textLineWidth <= width){
                        textLine.setText(textLine.getText() + token);
                        buffer = new StringBuffer();
                    }else{
                        if(!("").equals(textLine.getText())){
                            lines.addElement(textLine);
                            lineCount++;
                        }
                        textLineWidth = 0;
                        textLine = new TextLine();
                    }
                }else if(i+1 < strLen){
                    // Traced for "ab*cd" with enough width: at '*' the token "ab" joins the line
                    // and the line is stored. 'c' is then buffered, and the last character
                    // completes "cd", which is stored as a second line. A '*' before the final
                    // character is never drawn.
                    if('*' == currC){
                        // Throws for a leading '*', which ends up in the catch below
                        str.charAt(i-1);
                        String token = buffer.toString().trim();
                        textLineWidth += font.stringWidth(token);
                        if(textLineWidth <= width){
                            textLine.setText(textLine.getText() + token);
                            if(!("").equals(textLine.getText())){
                                lines.addElement(textLine);
                                lineCount++;
                            }
                            buffer = new StringBuffer();
                            textLine = new TextLine();
                            textLineWidth = 0;
                        }else{
                            if(!("").equals(textLine.getText())){
                                lines.addElement(textLine);
                                lineCount++;
                            }
                            textLineWidth = 0;
                            // The word before the '*' takes a line of its own.
                            textLine = new TextLine();
                            textLine.setText(token);
                            lines.addElement(textLine);
                            lineCount++;
                            buffer = new StringBuffer();
                            textLine = new TextLine();
                        }
                    }else{
                        buffer.append(currC);
                    }
                }else{
                    // The last character completes the final word and the line is always stored
                    // here; because trim removed trailing whitespace, this character is never a
                    // space or newline.
                    buffer.append(currC);
                    String token = buffer.toString();
                    textLineWidth += font.stringWidth(token);
                    if(textLineWidth <= width){
                        textLine.setText(textLine.getText() + token);
                        if(!("").equals(textLine.getText())){
                            lines.addElement(textLine);
                            lineCount++;
                        }
                    }else{
                        if(!("").equals(textLine.getText())){
                            lines.addElement(textLine);
                            lineCount++;
                        }
                        textLineWidth = 0;
                        textLine = new TextLine();
                        textLine.setText(textLine.getText() + token);
                        if(!("").equals(textLine.getText())){
                            lines.addElement(textLine);
                            lineCount++;
                        }
                    }
                }
            }
        }catch(Exception e){
            // Any exception adds one fixed message line after the lines stored so far and prints
            // the exception.
            textLine = new TextLine();
            textLine.setText("Không tìm thấy dữ liệu.");
            lines.addElement(textLine);
            lineCount++;
            System.out.print(e);
        }
        return lines;
    }
}
