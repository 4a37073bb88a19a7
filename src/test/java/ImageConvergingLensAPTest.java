import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Tests of the simulation as main() joins it, headless (no window).
 */
class ImageConvergingLensAPTest {

    /**
     * Program after its init sequence.
     * @param args parameters name=value
     * @return program
     */
    static ImageConvergingLensAP start(String... args) {
        ImageConvergingLensAP ap = new ImageConvergingLensAP();
        ap.init(args);
        return ap;
    }

    /**
     * Enter in a text field as the program receives it.
     * @param ap program
     * @param src text field
     */
    static void enter(ImageConvergingLensAP ap, Object src) {
        ap.actionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, ""));
    }

    /**
     * Job: the start shows the panel values of f = 10, o = 50, O = 10 cm.
     */
    @Test
    void startShowsPanelValues() {
        ImageConvergingLensAP ap = start("language=en");
        assertEquals("10.0 50.0 10.0 12.5 2.5", ap.tfF.getText() + " " + ap.tfG.getText() + " "
            + ap.tfGG.getText() + " " + ap.lbB.getText() + " " + ap.lbBB.getText());
        assertEquals("real inverted reduced", ap.lbArt1.getText() + " " + ap.lbArt2.getText() + " " + ap.lbArt3.getText());
        assertEquals(560, ap.cv.getWidth());
        assertEquals(240, ap.pan.getWidth());
    }

    /**
     * Job: typed values are recomputed; out of range, empty and not a number are clamped.
     */
    @Test
    void typedValuesAreRecomputedAndClamped() {
        ImageConvergingLensAP ap = start("language=en");
        ap.tfG.setText("5");
        enter(ap, ap.tfG);
        assertEquals("-10.0", ap.lbB.getText());
        assertEquals("virtual upright magnified", ap.lbArt1.getText() + " " + ap.lbArt2.getText() + " " + ap.lbArt3.getText());
        ap.tfF.setText("30");
        ap.tfGG.setText("");
        enter(ap, ap.tfF);
        assertEquals("25.0", ap.tfF.getText());
        assertEquals("0.0", ap.tfGG.getText());
        ap.tfG.setText("x");
        enter(ap, ap.tfG);
        assertEquals("0.0", ap.tfG.getText());
        assertEquals("", ap.lbB.getText());
    }

    /**
     * Job: German texts, English fallback, text and color parameters.
     */
    @Test
    void languageAndParameters() {
        ImageConvergingLensAP ap = start("language=de", "bgCanvas=#ffffff", "text03=Abstand:", "colorLens=nix");
        assertEquals("Bilderzeugung durch Sammellinsen", ap.title);
        assertEquals("reell", ap.lbArt1.getText());
        assertEquals("Abstand:", ap.text03);
        assertEquals(Color.white, ap.cv.getBackground());
        assertEquals(Color.cyan, ap.colorLens);
        ap = start("language=fr");
        assertEquals("Image Formation by Converging Lenses", ap.title);
    }

    /**
     * Job: radio button click and Enter in a field reach actionPerformed through the panel.
     */
    @Test
    void panelHandsClicksAndEnterToTheProgram() {
        ImageConvergingLensAP ap = start("language=en");
        ap.tfF.setText("20");
        ap.rbBündel.doClick();
        assertEquals("20.0", ap.tfF.getText());
        assertFalse(ap.rbEinzeln.isSelected());
        ap.tfG.setText("15");
        ap.tfG.postActionEvent();
        assertEquals("virtual", ap.lbArt1.getText());
    }

    /**
     * Number of pixels near a color in the painted canvas.
     * @param ap program
     * @param c color
     * @return number of pixels
     */
    static int pixels(ImageConvergingLensAP ap, Color c) {
        BufferedImage im = new BufferedImage(560, 420, BufferedImage.TYPE_INT_RGB);
        ap.cv.paint(im.createGraphics());
        int n = 0;
        for (int x = 0; x < 560; x++) for (int y = 0; y < 420; y++) {
            Color p = new Color(im.getRGB(x, y));
            // near c, so that antialiased lines count too
            if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen()) + Math.abs(p.getBlue() - c.getBlue()) < 100) n++;
        }
        return n;
    }

    /**
     * Pressing the mouse button on the canvas and dragging.
     * @param ap program
     * @param x1 x of pressing
     * @param y1 y of pressing
     * @param x2 x after dragging
     * @param y2 y after dragging
     */
    static void drag(ImageConvergingLensAP ap, int x1, int y1, int x2, int y2) {
        ap.mousePressed(new MouseEvent(ap.cv, MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false));
        ap.mouseDragged(new MouseEvent(ap.cv, MouseEvent.MOUSE_DRAGGED, 0, 0, x2, y2, 1, false));
    }

    /**
     * Job: drawing of principal rays, bundle of rays and a virtual image.
     */
    @Test
    void paintDrawsRaysInBothModesAndVirtualImage() {
        ImageConvergingLensAP ap = start("colorLight=#ff0000", "colorImageVirtual=#00ff00", "colorScale1=#0000ff");
        int principal = pixels(ap, Color.red);
        assertTrue(principal > 100);
        ap.rbBündel.setSelected(true);
        assertTrue(pixels(ap, Color.red) > 2*principal);
        assertEquals(0, pixels(ap, Color.green));
        drag(ap, 270, 250, 400, 250);   //lens
        drag(ap, 20, 190, 360, 190);    //object foot, g = 8 cm < f
        assertEquals("virtual", ap.lbArt1.getText());
        assertTrue(pixels(ap, Color.green) > 0);
        ap.tfGG.setText("0");
        enter(ap, ap.tfGG);
        assertTrue(pixels(ap, Color.red) > 0);
    }

    /**
     * Job: dragging the tip of the object changes height and distance.
     */
    @Test
    void draggingTheObjectTipChangesHeightAndDistance() {
        ImageConvergingLensAP ap = start();
        drag(ap, 21, 141, 100, 120);
        assertEquals("14.0", ap.tfGG.getText());
        assertEquals("34.0", ap.tfG.getText());
    }

    /**
     * Job: a combo box choice makes the item blink until the animation thread ends it.
     */
    @Test
    void comboChoiceBlinksAndEnds() throws InterruptedException {
        ImageConvergingLensAP ap = start();
        ap.coAuswahl.setSelectedIndex(6);
        assertTrue(ap.on);
        ap.t = 2.5;
        assertTrue(ap.visible(6, 1));
        assertFalse(ap.visible(6, 2));
        ap.t = 2.1;
        assertFalse(ap.visible(6, 1));
        ap.t = ap.T_ANIM - 0.05;
        ap.thr = new Thread(ap);
        ap.thr.start();
        for (int i = 0; i < 40 && ap.on; i++) Thread.sleep(50);
        ap.thr = null;
        assertFalse(ap.on);
        assertTrue(ap.visible(6, 0));
    }

}
