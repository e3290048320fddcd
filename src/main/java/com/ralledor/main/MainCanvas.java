/*
 * Keeps the current screen, a stack of saved screens and two full-size images, and routes painting
 * and key presses from the hosting Canvas to whichever screen is current. The constructor records
 * the MIDlet, Canvas and size, makes a splash screen current, loads the images and asks for a
 * repaint. Each open method builds a fresh screen and calls its init with this object and the
 * stored size. It does not make that screen current, so the caller must pass it to setScreen.
 */
package com.ralledor.main;

import java.io.IOException;
import java.util.Stack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.BaseScreen;
import unnamed.DetailScreen;
import unnamed.ImageScaler;
import unnamed.MenuScreen;
import unnamed.MessageScreen;
import unnamed.NotificationScreen;
import unnamed.PagedListScreen;
import unnamed.SearchResultScreen;
import unnamed.SearchScreen;
import unnamed.SplashScreen2;

public final class MainCanvas{
    private BaseScreen currentScreen;
    public MIDlet midlet;
    private int width,height;
    private Image background, overlay;
    /**
     * Screens saved by pushScreen, last in first out; pop on an empty Stack throws
     * EmptyStackException.
     */
    private Stack screenStack = new Stack();
    public Canvas canvas;
   

    public final int getWidth(){ return width; }
    public final int getHeight(){ return height; }

    public final void pushScreen(){ screenStack.push(currentScreen); }
    /**
     * Returns the saved screen without making it current; pass it to setScreen to show it.
     */
    public final BaseScreen popScreen(){ return (BaseScreen)(screenStack.pop()); }

    public final BaseScreen openSearch(){
        SearchScreen screen = new SearchScreen();
        screen.init(this, width, height);
        return screen;
    }

    public final BaseScreen openDetail(String id, int type){
        DetailScreen screen = new DetailScreen(id, type);
        screen.init(this, width, height);
        return screen;
    }

    public final BaseScreen openResults(String keyword, int page){
        PagedListScreen screen = new PagedListScreen(keyword, page);
        screen.init(this, width, height);
        return screen;
    }

    public final BaseScreen openNews(){
        SearchResultScreen screen = new SearchResultScreen();
        screen.init(this, width, height);
        return screen;
    }

    public final BaseScreen openMenu(){
        MenuScreen screen = new MenuScreen();
        screen.init(this, width, height);
        return screen;
    }
    public final BaseScreen openOffline(){
        NotificationScreen screen = new NotificationScreen();
        screen.init(this, width, height);
        return screen;
    }

    public final BaseScreen openError(){
        MessageScreen screen = new MessageScreen();
        screen.init(this, width, height);
        return screen;
    }

    public final void setScreen(BaseScreen screen)
    {
        currentScreen = screen;
    }

    public MainCanvas(MIDlet _midlet, Canvas _canvas, int _width, int _height){
        midlet = _midlet;
        canvas = _canvas;
        width = _width;
        height = _height;
        // The splash screen is made current before the images load, so a screen exists to paint
        // and take keys even if loading fails.
        SplashScreen2 splash = new SplashScreen2();
        splash.init(this, width, height);
        currentScreen = splash;
        try {
            // Both images come from the same resource and are scaled to the stored width and
            // height; an IOException is only printed, and construction goes on to the repaint.
            background = Image.createImage("/Pics/background.png");
            background = ImageScaler.scale(background, width, height);
            overlay = Image.createImage("/Pics/background.png");
            overlay = ImageScaler.scale(overlay, width, height);
        } catch (IOException ex) {
            System.out.print(ex);
        }
        canvas.repaint();
    }

    public final void paintScreen(Graphics g){
        currentScreen.paint(g);
   
    }
    public final void drawBackground(Graphics g){
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
     public final void drawOverlay(Graphics g){ 
        g.drawImage(overlay, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void handleKey(int keyCode){
        currentScreen.keyPressed(keyCode);
    
    }

    /**
     * Repeats are forwarded exactly like presses, so holding a key acts as pressing it again.
     */
    public final void handleKeyRepeat(int keyCode){
        currentScreen.keyPressed(keyCode);
    }

    public final void exit(){
        // Clears the display before telling the platform that the MIDlet has been destroyed.
        Display.getDisplay(midlet).setCurrent(null);
        midlet.notifyDestroyed();
    }
    public final BaseScreen getScreen(){
        return currentScreen;
    }
}
