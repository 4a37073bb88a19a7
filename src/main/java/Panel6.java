import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Control panel in rows of columns (e.g. label, value, unit).
 * LayoutManager: GridBagLayout.
 */
public class Panel6 extends JPanel {
    /** alignments 0 (left), 1 (centered), 2 (right) as Swing constants */
    static final int[] ALIGN = {SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT};
    /** program, receives the action events */
    AP6 ap;
    /** number of columns */
    int columns;
    /** vertical gaps above the rows (pixel) */
    int[] gaps;
    /** index of the current row */
    int row = -1;

    /**
     * Empty panel.
     * @param ap program
     * @param bg background color
     * @param columns number of columns
     * @param gaps vertical gaps above the rows (pixel)
     */
    Panel6(AP6 ap, Color bg, int columns, int[] gaps) {
        super(new GridBagLayout());
        this.ap = ap;
        this.columns = columns;
        this.gaps = gaps;
        setBackground(bg);
        // An empty last row takes the remaining height, so the rows start at the top.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 99;
        gbc.weighty = 1;
        add(Box.createGlue(), gbc);
    }

    /**
     * Adding a component; column 0 starts a new row.
     * @param c component
     * @param bg background color
     * @param column column
     * @param span number of columns
     * @param left left inset (pixel)
     * @param right right inset (pixel)
     */
    void add(JComponent c, Color bg, int column, int span, int left, int right) {
        if (column == 0) row++;
        c.setBackground(bg);
        c.setFont(c.getFont().deriveFont(Font.PLAIN));   //bold texts don't fit in 240 pixel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = column;
        gbc.gridy = row;
        gbc.gridwidth = span;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The last column takes the remaining width, so the other columns keep their places.
        gbc.weightx = column + span == columns? 1: 0;
        gbc.insets = new Insets(row < gaps.length? gaps[row]: 0, left, 0, right);
        add(c, gbc);
    }

    /**
     * Row with label, value and unit.
     * @param label label
     * @param value value component
     * @param bg background color of the value
     * @param unit unit
     */
    void addRow(String label, JComponent value, Color bg, String unit) {
        add(new JLabel(label), getBackground(), 0, 1, 10, 0);
        add(value, bg, 1, 1, 5, 0);
        add(new JLabel(unit), getBackground(), 2, 1, 5, 5);
    }

    /**
     * Row with input field; Enter goes to the program.
     * @param label label
     * @param unit unit
     * @param bg background color of the field
     * @param fg text color of the field
     * @param align alignment (0 left, 1 centered, 2 right)
     * @return text field
     */
    JTextField newInputField(String label, String unit, Color bg, Color fg, int align) {
        JTextField tf = new JTextField(4);
        tf.setForeground(fg);
        tf.setHorizontalAlignment(ALIGN[align]);
        tf.addActionListener(ap);
        addRow(label, tf, bg, unit);
        return tf;
    }

    /**
     * Row with output field.
     * @param label label
     * @param unit unit
     * @param bg background color of the field
     * @param fg text color of the field
     * @param align alignment (0 left, 1 centered, 2 right)
     * @return output label
     */
    JLabel newOutputField(String label, String unit, Color bg, Color fg, int align) {
        JLabel lb = new JLabel("", ALIGN[align]);
        lb.setForeground(fg);
        addRow(label, lb, bg, unit);
        return lb;
    }

    /**
     * Row with radio button; a click goes to the program.
     * @param text text
     * @param selected selected at start
     * @param group button group
     * @return radio button
     */
    JRadioButton newRadioButton(String text, boolean selected, ButtonGroup group) {
        JRadioButton rb = new JRadioButton(text, selected);
        group.add(rb);
        rb.addActionListener(ap);
        add(rb, getBackground(), 0, columns, 10, 10);
        return rb;
    }

    /**
     * Row with text.
     * @param text text
     */
    void add(String text) {
        add(new JLabel(text), getBackground(), 0, columns, 10, 10);
    }

    /**
     * Row with copyright.
     * @param year year
     */
    void add(int year) {
        add("© " + year);
    }

    /**
     * Row with component (e.g. combo box).
     * @param c component
     * @param bg background color
     * @param fg text color
     */
    void add(JComponent c, Color bg, Color fg) {
        c.setForeground(fg);
        add(c, bg, 0, columns, 10, 10);
    }

}
