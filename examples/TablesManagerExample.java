import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import com.zenbetro.interfaces.TablesManager;

/**
 * Saves a table's column layout to the file given as the only argument, loads it on a fresh
 * table with the same columns, then pushes, changes and pops that table's column widths. No
 * window is shown, so it runs headless.
 */
public class TablesManagerExample {

    /**
     * Expects the layout file path as the first argument.
     */
    public static void main(String[] args)
    {
        JTable table = newTable();
        TableColumnModel columns = table.getColumnModel();
        columns.moveColumn(3, 0);   // Date, Name, Size, Type
        columns.moveColumn(3, 1);   // Date, Type, Name, Size
        // These add up to the table's 400 pixels, so layout keeps them as given.
        int[] widths = {40, 160, 100, 100};
        for (int col = 0; col < widths.length; col++)
            columns.getColumn(col).setPreferredWidth(widths[col]);
        // Preferred widths only become the printed actual widths after a layout.
        table.doLayout();
        print("saved:  ", table);
        System.out.println("saveLayout returned " + TablesManager.saveLayout(table, args[0]));

        JTable loaded = newTable();
        System.out.println("loadLayout returned " + TablesManager.loadLayout(loaded, args[0]));
        // Loading sets preferred widths, so lay out again before printing.
        loaded.doLayout();
        print("loaded: ", loaded);

        TablesManager.pushColumnsSize(loaded);
        // setWidth changes actual widths directly, with no layout, so the pop alone brings back
        // the pushed widths.
        for (int col = 0; col < 4; col++)
            loaded.getColumnModel().getColumn(col).setWidth(100);
        print("changed:", loaded);
        TablesManager.popColumnsSize(loaded);
        print("popped: ", loaded);
    }

    private static JTable newTable()
    {
        JTable table = new JTable(new DefaultTableModel(new Object[] {"Name", "Size", "Type", "Date"}, 3));
        // Without a size, doLayout has no width to share; 400 over four columns gives 100 each.
        table.setSize(400, 100);
        table.doLayout();
        return table;
    }

    private static void print(String title, JTable table)
    {
        TableColumnModel columns = table.getColumnModel();
        String text = title;
        for (int col = 0; col < columns.getColumnCount(); col++)
            text += " " + columns.getColumn(col).getIdentifier() + " " + columns.getColumn(col).getWidth();
        System.out.println(text);
    }
}
