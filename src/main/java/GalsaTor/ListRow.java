package GalsaTor;

import java.util.Vector;

/**
 * One row of items with its own scale and index.
 */
public final class ListRow
{
    public int index;
    public Vector items = new Vector();
    public float scale = 1.0f;

    public ListRow(float _scale, int i)
    {
        super();
        scale = _scale;
        index = i;
    }
}
