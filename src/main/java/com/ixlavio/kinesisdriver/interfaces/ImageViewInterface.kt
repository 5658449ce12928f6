/*
 * Declares an empty interface; implementing it requires no members at all.
 */
package com.ixlavio.kinesisdriver.interfaces

public interface ImageViewInterface {
}
