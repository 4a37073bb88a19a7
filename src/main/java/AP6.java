import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base class of the simulation: parameters, texts, colors, number input and output.
 * LayoutManager: none (the subclass places canvas and panel with setBounds).
 */
public abstract class AP6 extends JPanel implements Runnable, ActionListener {
    /** parameters of the command line (name=value) */
    Map<String, String> parameters = new HashMap<>();
    /** chosen language (code) */
    String language = Locale.getDefault().getLanguage();
    /** title of the window */
    String title;
    /** unit centimeter */
    final String centimeter = "cm";
    /** font of the canvas texts */
    final Font fH = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    /** animation thread */
    Thread thr;

    /**
     * Reads the parameters and initializes texts, colors, attributes, canvas and panel.
     * @param args parameters in the form name=value
     */
    void init(String[] args) {
        for (String a : args) {
            int i = a.indexOf('=');
            if (i > 0) parameters.put(a.substring(0, i), a.substring(i + 1));
        }
        setLayout(null);
        initText();
        initColors();
        initAttributes();
        initCanvas();
        initPanel();
    }

    /**
     * Initializing locale strings.
     */
    protected abstract void initText();

    /**
     * Initializing colors.
     */
    protected abstract void initColors();

    /**
     * Initializing attributes.
     */
    protected abstract void initAttributes();

    /**
     * Initializing canvas.
     */
    protected abstract void initCanvas();

    /**
     * Initializing panel.
     */
    protected abstract void initPanel();

    /**
     * Text parameter.
     * @param def default value
     * @param key name of the parameter
     * @return value of the parameter, def if it is missing
     */
    String getText(String def, String key) {
        return parameters.getOrDefault(key, def);
    }

    /**
     * Color parameter, e.g. bgCanvas=#ffffff.
     * @param def default color
     * @param key name of the parameter
     * @return color of the parameter, def if it is missing or can't be read
     */
    Color getColor(Color def, String key) {
        String s = parameters.get(key);
        try {
            return s == null? def: Color.decode(s);
        } catch (NumberFormatException nfe) {
            return def;
        }
    }

    /**
     * Searching the texts of the chosen language.
     * @param text rows of texts, entry 0 of each row is the language code
     * @param def language code of the default row
     * @return row of the chosen language, else the row of def
     */
    String[] searchLanguage(String[][] text, String def) {
        String[] row = null;
        for (String[] t : text) {
            if (t[0].equals(language)) return t;
            if (t[0].equals(def)) row = t;
        }
        return row;
    }

    /**
     * Number as string.
     * @param x number
     * @param n number of decimals
     * @return x with n decimals (decimal point)
     */
    String toString(double x, int n) {
        return String.format(Locale.ROOT, "%." + n + "f", x);
    }

    /**
     * Reading a number from a text field and writing back the value used.
     * @param tf text field
     * @param min minimum
     * @param max maximum
     * @param n number of decimals
     * @return input between min and max, min if it is not a number
     */
    double inputTF(JTextField tf, double min, double max, int n) {
        double x = min;
        try {
            x = Double.parseDouble(tf.getText());
        } catch (NumberFormatException nfe) {
        }
        if (!(x >= min)) x = min;   //also NaN
        if (x > max) x = max;
        String s = toString(x, n);
        tf.setText(s);
        return Double.parseDouble(s);
    }

}
