package model;

/**
 * Stand-in for the reading engine's block (model.BlockInfo), which can't be had: a view laid out
 * in a page in place of text. height -1 fills the page; type 2 is the chapter-end block.
 */
public class BlockInfo {

    public String id;
    public int height;
    public int top;
    public int type;
}
