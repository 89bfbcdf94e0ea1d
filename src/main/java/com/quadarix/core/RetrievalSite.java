package com.quadarix.core;

/** Filter conditions of a retrieval list. */
public class RetrievalSite {
}
