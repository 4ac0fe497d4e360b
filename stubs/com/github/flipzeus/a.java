// Stand-in for FlipZeus' flip direction (com.github.flipzeus ImageFlipper, not served here), written from its callers.
package com.github.flipzeus;

public enum a {
    HORIZONTAL, VERTICAL
}
