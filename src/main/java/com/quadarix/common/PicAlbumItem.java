package com.quadarix.common;

/** An entry of a picture album wall. */
public class PicAlbumItem {
}
