package app.ui;

// Styleable attribute resource ids
public final class AdStyleAttrs {
  /**
   * Three attribute ids, kept in ascending order; preserve it when editing.
   */
  public static final int[] attrIds = new int[] {
      2130968943,
      2130968944,
      2130968945
  };
}
