/*
 * Tests TablesManager against four-column tables built by newTable. It checks that a saved layout
 * file restores column order and widths on a fresh table, and that a push followed by a pop
 * restores widths, both with and without a caller-supplied Vector. It also checks that a path in a
 * missing directory makes loading and saving return false, and that file entries which cannot be
 * applied are skipped without failing the load. The tables are never shown, and the tests read
 * widths back as an "id:width" string.
 */
package com.zenbetro.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TablesManagerTest {

    /**
     * JUnit creates a fresh temporary directory before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Name, Size, Type, Date in model order, laid out 400 pixels wide. */
    private static JTable newTable() {
        JTable table = new JTable(new DefaultTableModel(new Object[] {"Name", "Size", "Type", "Date"}, 3));
        // Giving the table a width lets doLayout spread 400 pixels over columns whose default
        // preferred width is 75, so each column gets 100.
        table.setSize(400, 100);
        table.doLayout();
        return table;
    }

    /** Identifiers and widths (or preferred widths) in view order, as "Date:40 Type:160 ...". */
    private static String layout(JTable table, boolean preferred) {
        TableColumnModel model = table.getColumnModel();
        String text = "";
        for (int col = 0; col < model.getColumnCount(); col++) {
            TableColumn column = model.getColumn(col);
            text += column.getIdentifier() + ":" + (preferred ? column.getPreferredWidth() : column.getWidth()) + " ";
        }
        // Removes the space left after the last entry.
        return text.trim();
    }

    private static void setWidths(JTable table, int[] widths) {
        for (int col = 0; col < widths.length; col++)
            table.getColumnModel().getColumn(col).setPreferredWidth(widths[col]);
        // The widths passed in always total 400, for example 40+160+100+100, so doLayout can apply
        // them unchanged.
        table.doLayout();
    }

    @Test
    public void saveThenLoadRestoresWidthsAndOrder() throws IOException {
        JTable table = newTable();
        // The order goes from Name Size Type Date to Date Name Size Type, and the next move makes
        // it Date Type Name Size.
        table.getColumnModel().moveColumn(3, 0);
        table.getColumnModel().moveColumn(3, 1);
        setWidths(table, new int[] {40, 160, 100, 100});
        String file = folder.newFile().getPath();

        assertTrue(TablesManager.saveLayout(table, file));
        JTable loaded = newTable();
        assertTrue(TablesManager.loadLayout(loaded, file));
        loaded.doLayout();

        assertEquals("Date:40 Type:160 Name:100 Size:100", layout(loaded, false));
    }

    @Test
    public void pushThenPopRestoresWidths() {
        JTable table = newTable();
        setWidths(table, new int[] {40, 160, 100, 100});
        TablesManager.pushColumnsSize(table);
        setWidths(table, new int[] {100, 100, 100, 100});
        // The two pops leave two different width sets, so pushes to this Vector and pushes without
        // one are kept apart.
        Vector own = new Vector();
        TablesManager.pushColumnsSize(table, own);
        setWidths(table, new int[] {70, 70, 70, 190});

        TablesManager.popColumnsSize(table, own);
        assertEquals("Name:100 Size:100 Type:100 Date:100", layout(table, false));
        TablesManager.popColumnsSize(table);
        assertEquals("Name:40 Size:160 Type:100 Date:100", layout(table, false));
    }

    @Test
    public void unreadableOrUnwritableFilesReturnFalse() {
        JTable table = newTable();
        String before = layout(table, false);
        // The parent directory is never created, so neither reading nor writing this path can
        // succeed.
        String missing = new File(folder.getRoot(), "missing/layout.properties").getPath();

        assertFalse(TablesManager.loadLayout(table, missing));
        table.doLayout();
        assertEquals(before, layout(table, false));
        assertFalse(TablesManager.saveLayout(table, missing));
    }

    @Test
    public void entriesThatCannotBeAppliedAreSkipped() throws IOException {
        File file = folder.newFile();
        FileOutputStream output = new FileOutputStream(file);
        output.write(("0=100-2|Name\n"
                + "1=120-9|Size\n"      // position out of range: width applied, not moved
                + "2=abc-1|Type\n"      // malformed width: skipped
                + "3=40-0|Date\n"
                + "4=50-1|Colour\n")    // unknown identifier: skipped
                .getBytes("ISO-8859-1"));
        output.close();
        JTable table = newTable();

        assertTrue(TablesManager.loadLayout(table, file.getPath()));
        // Preferred widths are checked, so no layout pass is needed; Type keeps its default of 75
        // because its entry was skipped.
        assertEquals("Date:40 Size:120 Name:100 Type:75", layout(table, true));
    }
}
