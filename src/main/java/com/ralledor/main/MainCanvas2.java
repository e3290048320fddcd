/*
 * Full-screen LCDUI Canvas that creates a MainCanvas sized to itself and forwards paint, key press
 * and key repeat events to it; pointer, key release and command events are ignored. A thread
 * started in the constructor waits 50 ms. Then, unless stop has cleared running by that time, it
 * builds and starts an AppStarter with the MainCanvas.
 */
package com.ralledor.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.AppStarter;

public final class MainCanvas2
    extends Canvas
    implements Runnable, CommandListener
{
    private Thread thread;
    private boolean running;
    private MainCanvas mainCanvas;
 
    public MainCanvas2(JInfoMidLet midlet)
    {
        running = true;
        try
        {
            setCommandListener(this);
            // Full-screen mode is set before the size is read, so the MainCanvas gets the
            // full-screen dimensions.
            setFullScreenMode(true);
            int w = getWidth();
            int h = getHeight();
            mainCanvas = new MainCanvas(midlet, this, w,h);
            thread = new Thread(this);
            thread.start();
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
 
    public final void paint(Graphics g)
    {
        mainCanvas.paintScreen(g);
    }
 
    protected final void keyPressed(int keyCode)
    {
        mainCanvas.handleKey(keyCode);
    }
 
    protected final void keyReleased(int i)
    {
    }
 
    protected final void keyRepeated(int keyCode)
    {
        mainCanvas.handleKeyRepeat(keyCode);
    }
 
    protected final void pointerDragged( int x, int y ) {}
    protected final void pointerPressed( int x, int y ) {}
    protected final void pointerReleased( int x, int y ) {}
 
    public final void commandAction(Command command, Displayable displayable)
    {
    }
 
    /**
     * The argument is ignored; clearing running only has an effect while run is still in its
     * pause.
     */
    public final void stop(boolean _stop)
    {
        running = false;
    }
 
    public final void run()
    {
        System.out.println("In lan 1");
        try
        {
            // An interrupted pause is printed, and run goes on to the running check.
            Thread.sleep(50L);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        if(running)
        {
            System.out.println("In lan 2");
            AppStarter starter = new AppStarter(mainCanvas);
            starter.start();
            
        }
    }
}
