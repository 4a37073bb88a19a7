import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Drawing surface with drawing helpers; paint fills it with the background color.
 */
public class Canvas6 extends JPanel {

    /**
     * Setting background color.
     * @param ap program that holds the canvas
     * @param bg background color
     */
    Canvas6(AP6 ap, Color bg) {
        setBackground(bg);
    }

    /**
     * Antialiasing on or off.
     * @param g Graphics2D
     * @param on true for antialiasing
     */
    void setAntiAliasing(Graphics2D g, boolean on) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            on? RenderingHints.VALUE_ANTIALIAS_ON: RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Line in the current color and stroke.
     * @param g Graphics2D
     * @param x1 x of start point
     * @param y1 y of start point
     * @param x2 x of end point
     * @param y2 y of end point
     */
    void line(Graphics2D g, double x1, double y1, double x2, double y2) {
        g.draw(new Line2D.Double(x1, y1, x2, y2));
    }

    /**
     * Aligned text.
     * @param g Graphics2D
     * @param s text
     * @param f font
     * @param align 0 left, 1 centered, 2 right of x
     * @param x horizontal position
     * @param y vertical position of baseline
     */
    void alignText(Graphics2D g, String s, Font f, int align, int x, int y) {
        g.setFont(f);
        int w = g.getFontMetrics().stringWidth(s);
        g.drawString(s, x - align*w/2, y);
    }

    /**
     * Arrow in the current color.
     * @param g Graphics2D
     * @param w line width
     * @param x1 x of start point
     * @param y1 y of start point
     * @param x2 x of tip
     * @param y2 y of tip
     */
    void arrow(Graphics2D g, double w, double x1, double y1, double x2, double y2) {
        double dx = x2 - x1, dy = y2 - y1;
        // Length of the head, at most the length of the arrow (a zero arrow draws nothing).
        double l = Math.min(4*w, Math.sqrt(dx*dx + dy*dy));
        double a = Math.atan2(dy, dx);
        double cos = l*Math.cos(a), sin = l*Math.sin(a);
        Stroke old = g.getStroke();
        g.setStroke(new BasicStroke((float)w));
        line(g, x1, y1, x2 - cos, y2 - sin);
        g.setStroke(old);
        Path2D p = new Path2D.Double();
        p.moveTo(x2, y2);
        p.lineTo(x2 - cos - sin/2, y2 - sin + cos/2);
        p.lineTo(x2 - cos + sin/2, y2 - sin - cos/2);
        p.closePath();
        g.fill(p);
    }

    /**
     * Filled circle.
     * @param g Graphics2D
     * @param x x of center
     * @param y y of center
     * @param r radius
     * @param c color
     */
    void circle(Graphics2D g, double x, double y, double r, Color c) {
        g.setColor(c);
        g.fill(new Ellipse2D.Double(x - r, y - r, 2*r, 2*r));
    }

    /**
     * Rectangle with black border.
     * @param g Graphics2D
     * @param x x of left edge
     * @param y y of upper edge
     * @param w width
     * @param h height
     * @param fill fill color
     * @param filled filled rectangle
     */
    void rectangle(Graphics2D g, double x, double y, double w, double h, Color fill, boolean filled) {
        Rectangle2D r = new Rectangle2D.Double(x, y, w, h);
        g.setColor(fill);
        if (filled) g.fill(r);
        g.setColor(Color.black);
        g.draw(r);
    }

}
