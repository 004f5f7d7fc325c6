/*
 * Passes one spacing value as both SpacingDecoration constructor arguments.
 */
package utils;

import common.SpacingDecoration;

public class VerticalItemDecoration extends SpacingDecoration {

    public VerticalItemDecoration(int spacing) {
        super(spacing, spacing);
    }
}
