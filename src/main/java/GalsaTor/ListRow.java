package GalsaTor;

import java.util.Vector;

/**
 * One column of items with its own width scale and alignment.
 */
public final class ListRow
{
    public int alignment;
    public Vector items = new Vector();
    public float scale = 1.0f;

    public ListRow(float _scale, int alignment)
    {
        super();
        scale = _scale;
        this.alignment = alignment;
    }
}
