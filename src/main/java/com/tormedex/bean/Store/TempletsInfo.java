package com.tormedex.bean.Store;

import java.io.Serializable;

/**
 * The store page's templates, kept by AppContext for the process.
 */
public class TempletsInfo implements Serializable {
}
