/*
 * A plain holder with public fields and no checks; data stays null until it is set.
 */
package unnamed;

// One list row: its kind and its JSON text.
public class DataModel {
    public int type;
    public String data;
}
