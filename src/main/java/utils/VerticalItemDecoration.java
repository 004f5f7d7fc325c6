package utils;

import common.SpacingDecoration;

/**
 * A vertical list: spacing at both sides and below each item.
 */
public class VerticalItemDecoration extends SpacingDecoration {

    public VerticalItemDecoration(int spacing) {
        super(spacing, spacing);
    }
}
