import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Imaging by converging lenses.
 * LayoutManager: custom (Panel6).
 */
public class ImageConvergingLensAP extends AP6 implements MouseListener, MouseMotionListener {
    /**
     * Texts in German and English.
     */
    static final String[][] text = {
    {//de
    "de", "Bilderzeugung durch Sammellinsen",
    "Brennweite:",
    "f",
    "Gegenstandsweite:",
    "g",
    "Gegenstandsgröße:",
    "G",
    "Bildweite:",
    "b",
    "Bildgröße:",
    "B",
    "Art des Bildes:",
    "reell",
    "virtuell",
    "umgekehrt",
    "aufrecht",
    "verkleinert",
    "gleich groß",
    "vergrößert",
    "unendlich groß",
    "Spezielle Lichtstrahlen",
    "Lichtbündel",
    "Hervorheben:",
    "Gegenstand",
    "Gegenstandsweite",
    "Gegenstandsgröße",
    "Linse",
    "Linsenebene",
    "optische Achse",
    "Brennpunkte",
    "Brennweite",
    "Bild",
    "Bildweite",
    "Bildgröße",
    "Mattscheibe",""},
    {//en
    "en", "Image Formation by Converging Lenses",
    "Focal length:",
    "f",
    "Object distance:",
    "o",
    "Object height:",
    "O",
    "Image distance:",
    "i",
    "Image height:",
    "I",
    "Kind of image:",
    "real",
    "virtual",
    "inverted",
    "upright",
    "reduced",
    "equal dimension",
    "magnified",
    "infinitely magnified",
    "Principal light rays",
    "Bundle of light rays",
    "Emphasize:",
    "object",
    "object distance",
    "object height",
    "lens",
    "lens plane",
    "optical axis",
    "focal points",
    "focal length",
    "image",
    "image distance",
    "image height",
    "screen",""}};
    /** Vertical gaps in enumeration in panel */
    private int[] gaps = {10,10,10,10,10,10,10,  0,0,0,  10, 0, 10,  0,10};
    /** width, height of applet (window width) */
    final int width = 800, height = 420;
    /** width of canvas */
    final int width0 = 560;
    /** Metrics of font fH */
    FontMetrics fmH;
    /** canvas */
    CanvasAP cv;
    /** panel */
    Panel6 pan;
    /** text field for focal length */
    JTextField tfF;
    /** text field for object distance */
    JTextField tfG;
    /** text field for height of object */
    JTextField tfGG;
    /** output text field for image distance */
    JLabel lbB;
    /** output text field for height of image */
    JLabel lbBB;
    /** output text field for description of image */
    JLabel lbArt1, lbArt2, lbArt3;
    /** radio buttons for choice of Bündel or special light rays */
    JRadioButton rbEinzeln, rbBündel;
    /** combo box for choice of theme to emphasize */
    JComboBox coAuswahl;
    /** background color of canvas */
    Color bgCanvas;
    /** background color of panel */
    Color bgPanel;
    /** color of lens, light rays, object, image, screen, emphasized things and scale (stripes) */
    Color colorLens, colorLight, colorObject, colorImageReal, colorImageVirtual, colorEmphasize, colorScale1, colorScale2;
    /** text that can't be translated into another language */
    String coauthor;
    /** translatable texts */
    String text01, text02, text03, text04, text05, text06, text07, text08, text09,
    text10, text11, text12, text13, text14, text15, text16, text17, text18, text19,
    text20, text21, text22, text23, text24, text25, text26, text27, text28, text29,
    text30, text31, text32, text33, text34;
    /** stuff for scale (pixels per meter and minima and maxima of f, g, gg) */
    final double PIX = 500.0, MIN_F = 5.0/100.0, MAX_F = 25.0/100.0, MIN_G = 0.0, MAX_G = 100.0/100.0, MIN_GG = 0.0, MAX_GG = 25.0/100.0;
    /** duration in seconds of the emphasis animation */
    final double T_ANIM = 6.0;
    /** parameters for styling of dashed line */
    final float[] GESTR = {7.0f,3.0f};
    /** solid line */
    final Stroke STIFT1 = new BasicStroke();
    /** dashed line */
    final Stroke STIFT2 = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 2.0f, GESTR, 0f);
    /** refractive index of lens */
    double nL;
    /** focal length */
    double f;
    /** radius of lens */
    double rL;
    /** sagitta (height) of lens */
    double hdL;
    /** radius of curvature */
    double krL;
    /** object distance */
    double g;
    /** image distance */
    double b;
    /** height of object (real) */
    double gg;
    /** height of image (real) */
    double bb;
    /** pixel (screen) positions of object, lens, image, screen and optical axis, scheme: xG <--- g ---> xL <--- b ---> xB */
    int xG, xL, xB, xM, yM;
    /** index of selected endpoint */
    int nr;
    /** index of combo box (selected theme) */
    int iAuswahl;
    /** time in seconds since last activation of combo box */
    double t;
    /** emphasis animation running */
    boolean on;

    /**
     * Starts the program in a window.
     * @param args parameters in the form name=value, e.g. language=de
     */
    public static void main(String[] args) {
        ImageConvergingLensAP ap = new ImageConvergingLensAP();
        ap.init(args);
        JFrame fr = new JFrame(ap.title);
        fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fr.add(ap);
        fr.pack();
        fr.setVisible(true);
        ap.thr = new Thread(ap);
        ap.thr.start();
    }

    /**
    @see javax.swing.JComponent
     */
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    /**
     * Initializing attributes (see class "AP6")
     */
    protected void initAttributes() {
        // Start values in meters: f = 10 cm, object distance 50 cm, object height 10 cm.
        nL = 1.8;
        f = 10.0/100.0;
        g = 50.0/100.0;
        gg = 10.0/100.0;
        xG = 20;
        xM = 420;
        nr = 0;
        // -1 means no item is emphasized.
        iAuswahl = -1;
        calculation();
        yM = 190;
    }

    /**
     * Initializing colors (see class "AP6").
     */
    protected void initColors() {
        bgCanvas = getColor(Color.yellow, "bgCanvas");
        bgPanel = getColor(Color.green, "bgPanel");
        colorLens = getColor(Color.cyan, "colorLens");
        colorLight = getColor(Color.red, "colorLight");
        colorObject = getColor(Color.blue, "colorObject");
        colorImageReal = getColor(new Color(0, 128, 0), "colorImageReal");
        colorImageVirtual = getColor(Color.green, "colorImageVirtual");
        colorEmphasize = getColor(Color.magenta, "colorEmphasize");
        colorScale1 = getColor(Color.green, "colorScale1");
        colorScale2 = getColor(Color.orange, "colorScale2");
    }
    

    /**
     * Initializing locale strings to choosed language.
     */
    protected void initText() {
        // Entry k+1 of a language row holds textk. Entry 0 is the language code.
        language = getText(language, "language");
        String[] t = searchLanguage(text, "en");
        title = getText(t[1], "title");
        text01 = getText(t[2], "text01");
        text02 = getText(t[3], "text02");
        text03 = getText(t[4], "text03");
        text04 = getText(t[5], "text04");
        text05 = getText(t[6], "text05");
        text06 = getText(t[7], "text06");
        text07 = getText(t[8], "text07");
        text08 = getText(t[9], "text08");
        text09 = getText(t[10], "text09");
        text10 = getText(t[11], "text10");
        text11 = getText(t[12], "text11");
        text12 = getText(t[13], "text12");
        text13 = getText(t[14], "text13");
        text14 = getText(t[15], "text14");
        text15 = getText(t[16], "text15");
        text16 = getText(t[17], "text16");
        text17 = getText(t[18], "text17");
        text18 = getText(t[19], "text18");
        text19 = getText(t[20], "text19");
        text20 = getText(t[21], "text20");
        text21 = getText(t[22], "text21");
        text22 = getText(t[23], "text22");
        text23 = getText(t[24], "text23");
        text24 = getText(t[25], "text24");
        text25 = getText(t[26], "text25");
        text26 = getText(t[27], "text26");
        text27 = getText(t[28], "text27");
        text28 = getText(t[29], "text28");
        text29 = getText(t[30], "text29");
        text30 = getText(t[31], "text30");
        text31 = getText(t[32], "text31");
        text32 = getText(t[33], "text32");
        text33 = getText(t[34], "text33");
        text34 = getText(t[35], "text34");
        coauthor = getText(t[36], "coauthor");
    }
    

    /**
     * Initializing canvas and adding mouse listeners.
     */
    protected void initCanvas() {
        // The canvas fills the left 560 px and the panel the remaining 240 px, so mouse
        // coordinates are canvas coordinates.
        cv = new CanvasAP(this);
        cv.setBounds(0, 0, width0, height);
        add(cv);
        cv.addMouseListener(this);
        cv.addMouseMotionListener(this);
    }
    

  /**
   * Initializing panel.
   */
  protected void initPanel() {
    pan = new Panel6(this, bgPanel, 3, gaps);
    pan.setBounds(width0, 0, width - width0, height);
    tfF = pan.newInputField(text01, centimeter, Color.white, Color.black, 2);
    tfF.setText(toString(100.0*f, 1));
    tfG = pan.newInputField(text03, centimeter, Color.white, Color.black, 2);
    tfG.setText(toString(100.0*g, 1));
    tfGG = pan.newInputField(text05, centimeter, Color.white, Color.black, 2);
    tfGG.setText(toString(100.0*gg, 1));
    lbB = pan.newOutputField(text07, centimeter, bgPanel, Color.black, 2);
    lbB.setText(toString(100.0*b, 1));
    lbBB = pan.newOutputField(text09, centimeter, bgPanel, Color.black, 2);
    lbBB.setText(toString(100.0*bb, 1));
    pan.add(new JLabel(text11), bgPanel, 0, 1, 10, 0);
    lbArt1 = new JLabel();
    pan.add(lbArt1, bgPanel, 1, 2, 0, 0);
    pan.add(new JLabel(), bgPanel, 0, 1, 10, 0);
    lbArt2 = new JLabel();
    pan.add(lbArt2, bgPanel, 1, 2, 0, 0);
    pan.add(new JLabel(), bgPanel, 0, 1, 10, 0);
    lbArt3 = new JLabel();
    pan.add(lbArt3, bgPanel, 1, 2, 0, 0);
    ButtonGroup bg = new ButtonGroup();
    rbEinzeln = pan.newRadioButton(text20, true, bg);
    rbBündel = pan.newRadioButton(text21, false, bg);
    pan.add(text22);
    coAuswahl = new JComboBox();
    // The order of these items fixes the indices used in visible(): 0 object, 1 object distance, 2
    // object height, 3 lens, 4 lens plane, 5 optical axis, 6 focal points, 7 focal length, 8
    // image, 9 image distance, 10 image height, 11 screen.
    coAuswahl.addItem(text23);
    coAuswahl.addItem(text24);
    coAuswahl.addItem(text25);
    coAuswahl.addItem(text26);
    coAuswahl.addItem(text27);
    coAuswahl.addItem(text28);
    coAuswahl.addItem(text29);
    coAuswahl.addItem(text30);
    coAuswahl.addItem(text31);
    coAuswahl.addItem(text32);
    coAuswahl.addItem(text33);
    coAuswahl.addItem(text34);
    pan.add(coAuswahl, Color.white, Color.black);
    pan.add(2008);
    pan.add(coauthor);
    add(pan);
    updatePanel();
    // The listener is added last. Adding the first item selects it and fires an action event,
    // which would otherwise start an emphasis during setup.
    coAuswahl.addActionListener(this);
  }


  /**
   * Runtime loop to animate the emphasized item.
   */
  public void run() {
    long t0 = System.currentTimeMillis();
    pan.repaint();
    // The loop ends once thr no longer refers to this thread.
    while (thr == Thread.currentThread()) {
      if (on) cv.repaint();
      try {
        // About 20 frames per second while animating, and a slower idle poll otherwise.
        Thread.sleep(on? 50L: 100L);
      } catch (InterruptedException ie) {
      }
      long t1 = System.currentTimeMillis();
      // Elapsed real time is added up, so the animation length does not depend on the sleep
      // accuracy.
      // The lock keeps a new choice in the combo box from being lost between reading and writing t.
      synchronized (this) {
        t += (t1 - t0)/1000.0;
        //end the emphasis after the animation time
        if (t > T_ANIM) {
          on = false;
          iAuswahl = -1;
          t = 0;
          cv.repaint();
        }
      }
      t0 = t1;
    }
  }
  

    /**
     * Calculating lens geometry and image distance, position and height.<br>
     * b = f*g/(g-f)<br>
     * bb = gg*b/g<br>
     * xL = xG+g*PIX<br>
     * xB = xG+(g+b)*PIX<br>
     */
    void calculation() {
        // For a symmetric biconvex thin lens, 1/f = (n-1)*2/R, so R = 2(n-1)f. With nL = 1.8 and f
        // = 0.10 m this gives krL = 0.16 m, rL = 0.08 m and hdL = 0.16 - sqrt(0.0256 - 0.0064) ≈
        // 0.0214 m. nL only shapes the drawn lens; it does not affect b.
        krL = (nL-1)*2*f;
        rL = krL/2;
        hdL = krL - Math.sqrt(krL*krL - rL*rL);
        // Thin lens equation 1/f = 1/g + 1/b. With f = 0.10 and g = 0.50, b = 0.05/0.40 = 0.125 m
        // and bb = 0.10*0.125/0.50 = 0.025 m. For g < f both b and bb turn negative, which gives a
        // virtual, upright image left of the lens.
        b = f*g/(g - f);
        bb = gg*b/g;
        // Meters become pixels at 500 px/m. With xG = 20 this gives xL = 20 + 250 = 270 and xB =
        // round(20 + 312.5) = 333.
        xL = (int)Math.round(xG + g*PIX);
        xB = (int)Math.round(xG + (g + b)*PIX);
    }
    

    /**
     * Updating panel.
     * @see CanvasAP#paint(Graphics)
     */
    void updatePanel() {
        try {
            String s = "";
            // Image distance and height are left blank when there is no image (g == f) or no
            // object distance (g <= 0).
            if ((g > 0) && (g != f)) s = toString(b*100.0, 1);
            lbB.setText(s);
            s = "";
            if ((g > 0) && (g != f)) s = toString(bb*100.0, 1);
            lbBB.setText(s);
            s = "";
            if (g > f) s = text12;
            else if (g < f) s = text13;
            lbArt1.setText(s);
            s = "";
            if (g > f) s = text14;
            else if (g < f) s = text15;
            lbArt2.setText(s);
            s = "";
            // Exact comparisons, so "equal dimension" appears only when g is exactly 2f, and
            // "infinitely magnified" only when g is exactly f. Both g < f and f < g < 2f count as
            // magnified.
            if (g > 2*f) s = text16;
            else if (g == 2*f) s = text17;
            else if (g != f) s = text18;
            else s = text19;
            lbArt3.setText(s);
        }
        catch (NullPointerException npe) {   //components not yet initialized
        }
    }


    /**
     * Decides whether an item is drawn.<br>
     * Without animation of the item iA, part 0 is visible and all other parts are not.<br>
     * During the animation of iA the parts blink: they are hidden in the first 0.3 s of each second;
     * part 1 is shown only in even seconds, part 2 only in odd seconds.
     * @param iA index of the item in the combo box
     * @param i part of the item
     * @return true if the part is to be drawn
     */
    boolean visible(int iA, int i) {
        // An item animates only while "on" is set and it is the one chosen in the combo box.
        boolean normal = !on || (iAuswahl != iA);
        //no animation: additional parts hidden
        if ((i > 0) && normal) return false;
        //no animation: normal part shown
        if ((i == 0) && normal) return true;
        //animation: blinking
        int tt = (int) t;
        // sb is false during the first 0.3 s of every second. For example, at t = 2.5 we get tt =
        // 2 and sb = true, so part 1 is shown and part 2 is hidden.
        boolean sb = ((t - tt) >= 0.3);
        if (i == 0) return sb;
        else if (i == 1) return sb && (tt % 2 == 0);    //even seconds
        else if (i == 2) return sb && (tt % 2 == 1);    //odd seconds
        else if (i == 3) return sb;
        // Parts above 3 are drawn steadily for as long as their item animates.
        return true;
    }
    

    /**
     * Correcting z between min and max.
     * @param z pixel value
     * @param min minimum value (meters)
     * @param max maximum value (meters)
     * @return z between min and max
     */
    int korrigiert(int z, double min, double max) {
        // z is a pixel distance, while the limits are in meters and are scaled by PIX. A limit of
        // 1 m means 500 px, and 0.25 m means 125 px.
        z = korrigiertMin(z, min);
        z = korrigiertMax(z, max);
        return z;
    }
    


    /**
     * Not lower than min.
     * @param z pixel value
     * @param min minimum value (meters)
     * @return minimum if z smaller, else z
     */
    int korrigiertMin(int z, double min) {
        if (z < min*PIX) z = (int)Math.round(min*PIX);
        return z;
    }
    


    /**
     * Not higher than max.
     * @param z pixel value
     * @param max maximum value (meters)
     * @return maximum if z higher, else z
     */
    int korrigiertMax(int z, double max) {
        if (z > max*PIX) z = (int)Math.round(max*PIX);
        return z;
    }
    

    /**
     * ActionListener for combo box and text fields.
     * @param ae action event
     * @see ActionListener
     */
    public void actionPerformed(ActionEvent ae) {
        Object o = ae.getSource();
        if (o == coAuswahl) {
            // Choosing an entry, even the same one again, restarts the emphasis animation from t =
            // 0.
            synchronized (this) {
                on = true;
                t = 0;
                iAuswahl = coAuswahl.getSelectedIndex();
            }
        }
        if (o instanceof JTextField) {
            // After text entry the object goes back to the left end of the scale, and the lens
            // position follows from g in calculation().
            xG = 20;
        }
        // The fields show centimeters and the model uses meters, so all three fields are read
        // again on every event, whatever its source.
        f = inputTF(tfF, MIN_F*100.0, MAX_F*100.0, 1)/100.0;
        g = inputTF(tfG, MIN_G*100.0, MAX_G*100.0, 1)/100.0;
        gg = inputTF(tfGG, MIN_GG*100.0, MAX_GG*100.0, 1)/100.0;
        calculation();
        updatePanel();
        // While the animation runs, run() already repaints every 50 ms.
        if (!on) cv.repaint();
    }
    

    /**
     * Selecting an item with the mouse cursor by pressing the mouse button.<br>
     * nr = 1: foot of object; nr = 2: tip of object; nr = 3: lens; nr = 4: screen; nr = 0: nothing
     * @param me mouse click (pressing mouse button)
     */
    public void mousePressed(MouseEvent me) {
        int x = me.getX();
        int y = me.getY();
        // Picks the handle nearest to the click: the foot and the tip of the object by point
        // distance, the lens and the screen by horizontal distance only. Ties keep the earlier
        // handle, so with zero object height the foot is chosen, not the tip.
        double dx = x - xG;
        double dy = y - yM;
        double d = Math.sqrt(dx*dx + dy*dy);
        double dMin = d;
        nr = 1;
        dy = y - (yM - gg*PIX);
        d = Math.sqrt(dx*dx + dy*dy);
        if (d < dMin) {
            dMin = d;
            nr = 2;
        }
        d = Math.abs(x - xL);
        if (d < dMin) {
            dMin = d;
            nr = 3;
        }
        d = Math.abs(x - xM);
        if (d < dMin) {
            dMin = d;
            nr = 4;
        }
        // Nothing is grabbed if even the nearest handle is more than 10 px away; a drag then moves
        // nothing.
        if (dMin > 10) nr = 0;
    }
    

    /**
     * Dragging the object (position and height), the lens or the screen.
     * @param me mouse drag (pressing mouse button and moving)
     */
    public void mouseDragged(MouseEvent me) {
        // Any drag ends a running emphasis.
        on = false;
        iAuswahl = -1;
        int x = me.getX();
        int y = me.getY();
        // 20 to 520 is the pixel span of the 1 m scale.
        if (x < 20) x = 20;
        if (x > 520) x = 520;
        //dragging object - object distance limited
        if ((nr == 1) || (nr == 2)) {
            // The object stays left of the lens, at most 500 px (1 m) away and at least the
            // sagitta hdL*PIX (about 11 px by default) away, so it cannot touch the drawn lens.
            x = xL - korrigiert(xL - x, 0, 1);
            x = xL - korrigiertMin(xL - x, hdL);   //keep distance hdL from lens
        }
        //dragging tip of object - object height limited
        if (nr == 2) {
            // The object height is limited to 0 to 125 px (0 to 25 cm), and the arrow always
            // points up.
            y = yM - korrigiert(yM - y, 0, 0.25);
        }
        //dragging lens - object distance limited
        if (nr == 3) {
            // The lens keeps 0 to 1 m from the object and at least hdL from both object and
            // screen. The screen check comes last, so it wins when the two conflict.
            x = xG + korrigiert(x - xG, 0, 1);
            x = xG + korrigiertMin(x - xG, hdL);   //keep distance hdL from object
            x = xM - korrigiertMin(xM - x, hdL);   //keep distance hdL from screen
        }
        if (nr == 4) {
            // The screen can only be placed right of the lens.
            x = xL + korrigiertMin(x - xL, hdL);   //keep distance hdL from lens
        }
        switch (nr) {
        case 2:
            gg = (yM - y)/PIX;
            tfGG.setText(toString(gg*100.0, 1));
            //fall through: object position changes too
        case 1:
            xG = x;
            g = (xL - xG)/PIX;
            tfG.setText(toString(g*100.0, 1));
            break;
        case 3:
            xL = x;
            // Moving the lens changes g but leaves the object where it is.
            g = (xL - xG)/PIX;
            tfG.setText(toString(g*100.0, 1));
            break;
        case 4:
            xM = x;
            break;
        }
        calculation();
        updatePanel();
        cv.repaint();
    }
    

    /**
     * Abstract method import from interface.
     * @see MouseListener
     */
    public void mouseClicked(MouseEvent e) {
    }


    /**
     * Abstract method import from interface.
     * @see MouseListener
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Abstract method import from interface.
     * @see MouseMotionListener
     */
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Abstract method import from interface.
     * @see MouseListener
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Abstract method import from interface.
     * @see MouseListener
     */
    public void mouseExited(MouseEvent e) {
    }


    class CanvasAP extends Canvas6 {
        /**
         * Setting canvas background color.<br>
         * fmH = font metric of font fH
         */
        CanvasAP(AP6 ap) {
            super(ap, bgCanvas);
            fmH = getFontMetrics(fH);
        }
        

        /**
         * Draws a biconvex lens from two circular segments.
         * @param g Graphics context
         * @param x horizontal position of lens
         * @param sagitta sagitta of each side (scaled, pixel)
         * @param halfHeight half height of the lens (scaled, pixel)
         * @param filled filled lens
         */
        void lens(Graphics2D g, double x, double sagitta, double halfHeight, boolean filled) {
            // Radius of the circle through the chord ends that has the given sagitta. With sagitta
            // 10.7 px and half height 40 px this gives r ≈ 80 px, which is krL*PIX.
            double r = (sagitta*sagitta + halfHeight*halfHeight)/(2*sagitta);   //halfHeight*halfHeight/(2*sagitta) + sagitta/2
            double r2 = 2.*r;   //diameter is twice radius
            double phi = Math.asin(halfHeight/r);
            double w = Math.toDegrees(phi);
            Path2D p = new Path2D.Double();
            // The right part of the left circle forms the right surface, reaching x + sagitta. The
            // right circle's arc around 180° forms the left surface. The two chord segments
            // together outline the lens.
            Arc2D arcL = new Arc2D.Double(x - r2 + sagitta, yM - r, r2, r2, -w, 2.*w, Arc2D.CHORD);
            p.append(arcL, true);
            Arc2D arcR = new Arc2D.Double(x - sagitta, yM - r, r2, r2, 180. - w, 2.*w, Arc2D.CHORD);
            p.append(arcR, true);
            g.setColor(colorLens);
            if (filled) g.fill(p);
            g.setColor(Color.black);
            g.draw(p);
        }
        

        /**
         * Draws a light ray from the tip of the object at angle of inclination alpha.
         * @param gr graphics
         * @param alpha inclination angle of the ray
         * @param dashed dashed line for the part in front of the lens
         * @see Line2D
         */
        void ray(Graphics2D gr, double alpha, boolean dashed) {
            gr.setColor(colorLight);
            gr.setStroke(dashed? STIFT2: STIFT1);
            double x0 = xG;
            double y0 = yM - gg*PIX;
            double x1 = xG + g*PIX;
            // Positive alpha goes upward on screen. alpha = 0 gives the parallel ray, and alpha =
            // -atan(gg/g) gives the ray that reaches the lens center at the axis.
            double y1 = y0 - g*PIX*Math.tan(alpha);
            Line2D line = new Line2D.Double(x0, y0, x1, y1);
            gr.draw(line);
            // Behind the lens the ray is aimed at the image tip (xL + b*PIX, yM + bb*PIX). This
            // relies on b != 0.
            double m = -(yM - y1 + bb*PIX)/(b*PIX);
            // With g == f, b is infinite, so all rays leave parallel to the central ray, whose
            // slope is gg/g.
            if (g == f) m = -gg/g;
            // The end at x = 540 lies beyond the clip edge at 530, so the ray reaches the border.
            double dx = 540 - x1;
            double x2 = x1 + dx;
            double y2 = y1 - m*dx;
            line = new Line2D.Double(x1, y1, x2, y2);
            gr.draw(line);
            if (g >= f) return;   //real image: no backward extension
            //backward extension to the virtual image
            gr.setStroke(STIFT2);
            // For a virtual image b < 0, so this dashed part runs back from the lens to the image
            // tip left of the lens.
            x2 = x1 + b*PIX;
            y2 = yM + bb*PIX;
            line = new Line2D.Double(x1, y1, x2, y2);
            gr.draw(line);
            gr.setStroke(STIFT1);
        }
        

        /**
         * Draws the image construction with the special rays.
         */
        void specialRays(Graphics2D gr) {
            //parallel ray
            ray(gr, 0, gg > rL);
            //central ray (middle point of lens)
            ray(gr, -Math.atan(gg/g), false);
            //focal ray (focal point)
            if (g != f) ray(gr, -Math.atan(gg/(g - f)), bb > rL);
            else line(gr, xG, yM - gg*PIX, xG, yM + 500);
        }
        

        /**
         * Draws a bundle of light rays.
         */
        void manyRays(Graphics2D gr) {
            // The extreme angles make the rays hit the lens plane exactly at its lower edge (yM +
            // rL*PIX) and its upper edge (yM - rL*PIX), so the bundle fills the lens aperture.
            double wiMin = -Math.atan((gg + rL)/g);
            double wiMax = Math.atan((rL - gg)/g);
            double dw = wiMax - wiMin;
            // About one ray per 0.04 rad. For example, f = 10, g = 50 and gg = 10 cm give dw ≈
            // 0.306 and n = 7.
            int n = (int)(dw/0.04);
            if (g < f) n /= 2;   //fewer rays for virtual image
            dw /= n;
            for (int i=0; i<=n; i++) ray(gr, wiMin + i*dw, false);
        }


        /**
         * Draws a horizontal distance line starting at the lens with a label.
         * @param gr Graphics2D
         * @param dx horizontal length (pixel)
         * @param text label, drawn at the middle of the line 152 pixel below yM
         */
        void horLineText(Graphics2D gr, int dx, String text) {
            // A negative dx draws the line leftward from the lens, as used for the object
            // distance.
            line(gr, xL, yM + 140, xL + dx, yM + 140);
            alignText(gr, text, fH, 1, xL + dx/2, yM + 152);
        }
        

        /**
         * Draws a vertical height line starting at the optical axis with a label.
         * @param gr Graphics2D
         * @param rechts if true the label is right of the line, else left
         * @param x horizontal position
         * @param dy height (pixel)
         * @param text label, drawn 10 pixel beside the line at half height
         */
        void vertLineText(Graphics2D gr, boolean rechts, int x, int dy, String text) {
            // A negative dy draws the line downward, as used for the image height.
            line(gr, x, yM, x, yM - dy);
            int xT = rechts? x + 10: x - 10;
            alignText(gr, text, fH, 1, xT, yM + 5 - dy/2);
        }
        

        /**
         * Draws auxiliary line.
         * @param gr Graphics2D
         * @param x horizontal position
         */
        void auxiliaryLine(Graphics2D gr, int x) {
            Color oldColor = gr.getColor();
            gr.setColor(Color.black);
            //dashed, black lines: auxiliary lines for emphasized value
            gr.setStroke(STIFT2);
            // Reaches 150 px below the axis, so it crosses the distance lines drawn at yM + 140.
            gr.drawLine(x, yM, x, yM + 150);
            gr.setStroke(STIFT1);
            gr.setColor(oldColor);
        }
        

        /**
         * Draws scale (stripes) with ten and five centimeter subdivisions.<br>
         * Marks for the positions of object, lens, image and screen.
         * @param gr Graphics2D
         */
        void scale(Graphics2D gr) {
            // 20 stripes of PIX/20 = 25 px (5 cm) each cover x = 20 to 520, which is 1 m.
            for (int i=0; i<20; i++) {
                Color fill = (i % 2 == 0)? colorScale1: colorScale2;
                rectangle(gr, 20 + i*PIX/20, 375, PIX/20, 8, fill, true);
            }
            // One label every 50 px, that is every 10 cm.
            for (int i=0; i<=10; i++) alignText(gr, ""+10*i+" "+centimeter, fH, 2, 40 + i*50, 400);
            int y1 = 370, y2 = 388;
            line(gr, xG, y1, xG, y2);
            line(gr, xL, y1, xL, y2);
            line(gr, xB, y1, xB, y2);
            line(gr, xM, y1, xM, y2);
        }
        

        /**
         * Painting canvas and redrawing.
         * @param gr Graphics context (shallow)
         * @see java.awt.Canvas#paint(Graphics)
         * @see java.awt.Graphics
         */
        public void paint(Graphics gr) {
            super.paint(gr);
            Graphics2D g2 = (Graphics2D) gr;
            setAntiAliasing(g2, true);
            gr.setFont(fH);
            scale(g2);
            // The clip is set after the scale so the scale below y = 370 stays visible, while
            // rays, lens and lines are cut to the drawing area.
            gr.clipRect(10, 10, 520, 360);
            //lens
            lens(g2, xL, hdL*PIX, rL*PIX, visible(3, 0));
            //optical axis
            if (visible(5, 0)) line(g2, 10.0, yM, 530.0, yM);
            //focal point marks
            double x = xG + (g - f)*PIX;
            // xG + (g - f)*PIX equals xL - f*PIX, the front focal point. The next mark is the back
            // focal point.
            line(g2, x, yM - 5, x, yM + 5);
            x = xG + (g + f)*PIX;
            line(g2, x, yM - 5, x, yM + 5);
            //lens plane
            if (visible(4, 0)) line(g2, xL, yM - 150, xL, yM + 150);
            //screen
            if (visible(11, 0)) line(g2, xM, yM - 150, xM, yM + 150);
            //light rays
            if (rbEinzeln.isSelected()) specialRays(g2);
            else manyRays(g2);
            //object
            gr.setColor(colorObject);
            int ggPix = (int)Math.round(gg*PIX);
            if (visible(0, 0)) arrow(g2, 2, xG, yM, xG, yM - ggPix);
            //image
            gr.setColor(g >= f? colorImageReal: colorImageVirtual);
            int bbPix = (int)Math.round(bb*PIX);
            // A positive bb (real, inverted image) points the arrow down. A negative bb (virtual
            // image) points it up.
            if (visible(8, 0)) arrow(g2, 2, xB, yM, xB, yM + bbPix);
            // The emphasis overlays below are drawn only while the animation runs.
            if (!on) return;
            //emphasized values
            gr.setColor(colorEmphasize);
            //object distance and auxiliary lines
            if (visible(1, 3)) horLineText(g2, xG - xL, text04);
            if (visible(1, 4)) auxiliaryLine(g2, xG);
            //object height
            if (visible(2, 3)) vertLineText(g2, true, xG, ggPix, text06);
            //focal points
            int fPix = (int)Math.round(f*PIX);
            // The two focal points blink in turn: the front one in even seconds, the back one in
            // odd seconds.
            if (visible(6, 1)) circle(g2, xL - fPix, yM, 3, colorEmphasize);
            if (visible(6, 2)) circle(g2, xL + fPix, yM, 3, colorEmphasize);
            //focal length
            if (visible(7, 1)) horLineText(g2, -fPix, text02);
            if (visible(7, 2)) horLineText(g2, fPix, text02);
            if (visible(7, 4)) {
                auxiliaryLine(g2, xL - fPix);
                auxiliaryLine(g2, xL + fPix);
            }
            //image distance
            if (visible(9, 3)) horLineText(g2, xB - xL, text08);
            if (visible(9, 4)) auxiliaryLine(g2, xB);
            //image height
            if (visible(10, 3)) vertLineText(g2, true, xB, -bbPix, text10);
        }
    
    } //class CanvasAP

}
