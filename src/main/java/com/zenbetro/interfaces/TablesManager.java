/*
 * Saves a JTable's column widths and order to a properties file and restores them, and can also
 * keep column widths in memory. saveLayout walks the columns in view order and writes one entry
 * per column. loadLayout reads those entries, sets each preferred width by column identifier, then
 * moves the columns to their saved positions. pushColumnsSize copies the current widths into a
 * vector by view position, and popColumnsSize writes them back. The one-argument forms share one
 * static vector, so a pop restores whatever the last push stored.
 */
package com.zenbetro.interfaces;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TablesManager {

    /**
     * Shared by the one-argument push and pop methods for every table, so a push for one table
     * replaces the widths saved for another.
     */
    private static Vector colsSize = new Vector();

    /**
     * Returns false only when the file cannot be opened or read, and true otherwise, even if every
     * entry is skipped.
     */
    public static boolean loadLayout(JTable table, String fileName)
    {
        Properties prop = new Properties();
        FileInputStream input = null;

        try {
            input = new FileInputStream(fileName);
            prop.load(input);

        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                input.close();
            } catch (Exception e) {
                return false;
            }
        }

        Set set = prop.entrySet();
        Iterator iter = set.iterator();
        TableColumnModel columnModel = table.getColumnModel();
        // Sized to the current column count, so a saved position at or past it throws at the order
        // assignment and that column is not moved, though its width is already set.
        String[] order = new String[columnModel.getColumnCount()];

        // Each entry is "modelIndex=width-viewIndex|identifier"; malformed entries are skipped
        while (iter.hasNext())
            try {
                Object entry = iter.next();
                if (entry instanceof Map.Entry) {
                    Map.Entry mapEntry = (Map.Entry)entry;
                    String key = (String)mapEntry.getKey();
                    String val = (String)mapEntry.getValue();
                    int dash = val.indexOf("-");
                    int bar = val.indexOf("|");
                    // parsed only to reject entries whose key is not numeric
                    int realIndex = Integer.valueOf(key).intValue();
                    // With the value "120-2|Name", dash is 3 and bar is 5, which gives width 120,
                    // saved position 2 and label "Name".
                    int width= Integer.valueOf(val.substring(0, dash)).intValue();
                    int newIndex= Integer.valueOf(val.substring(dash + 1, bar)).intValue();
                    String label = val.substring(bar + 1);
                    // Columns are found by identifier rather than by the saved model index, and an
                    // identifier with no matching column throws and skips the entry.
                    TableColumn column = columnModel.getColumn(columnModel.getColumnIndex(label));
                    column.setPreferredWidth(width);
                    // Moves wait until every entry is read, so that no move shifts a column
                    // already put in place.
                    order[newIndex] = label;
                }
            } catch (Exception e) {}

        // In ascending saved position, each column lands after those already placed.
        for (int pos = 0; pos < order.length; pos++)
            if (order[pos] != null)
                columnModel.moveColumn(columnModel.getColumnIndex(order[pos]), pos);

        return true;
    }

    /**
     * Records current widths rather than preferred widths, and returns false if the file cannot be
     * created or written.
     */
    public static boolean saveLayout(JTable table, String fileName)
    {
        TableColumnModel columnModel = table.getColumnModel();
        Enumeration cols = columnModel.getColumns();
        int index = 0;
        Properties prop = new Properties();

        while (cols.hasMoreElements()) {
            Object entry = cols.nextElement();
            if (entry instanceof TableColumn) {
                TableColumn column = (TableColumn)entry;
                int realIndex = column.getModelIndex();
                // Counts from zero in view order, so this is the column's on-screen position at
                // save time.
                int newIndex = index++;
                String label = column.getIdentifier().toString();
                int colWidth = column.getWidth();

                // Keyed by model index, so columns that share a model index leave only the last
                // one's entry.
                String key = String.valueOf(realIndex);
                String data = String.valueOf(colWidth)  + "-" +
                        newIndex           + "|" +
                        label;
                prop.setProperty(key, data);
            }
        }

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(fileName);
            prop.store(output, "Table Header Columns Info");
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    public static void pushColumnsSize(JTable table) {
        pushColumnsSize(table, colsSize);

    }

    /**
     * After the clear, index i holds the width of the column at view position i.
     */
    public static void pushColumnsSize(JTable table, Vector theVec) {
        theVec.clear();
        TableColumnModel theModel = table.getTableHeader().getColumnModel();
        for (int col = 0; col < theModel.getColumnCount(); col++) {
            theVec.add(new Integer(theModel.getColumn(col).getWidth()));
        }
    }

    public static void popColumnsSize(JTable table) {
        popColumnsSize(table, colsSize);
    }

    /**
     * Expects theVec to hold at least one width per column, as it does after a push on the same
     * table with the same columns.
     */
    public static void popColumnsSize(JTable table, Vector theVec) {
        TableColumnModel theModel = table.getTableHeader().getColumnModel();

        for (int col = 0; col < theModel.getColumnCount(); col ++) {
            theModel.getColumn(col).setWidth(((Integer)theVec.get(col)).intValue());
        }
    }

}
