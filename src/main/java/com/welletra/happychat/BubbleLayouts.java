/*
 * Keeps one int per chat row kind: a header, plus a left and a right value for text, image, video,
 * audio, file, location and link. They sit in a single lazily created shared instance. ChatAdapter
 * reads them through the getters and passes each one to LayoutInflater.inflate as the layout
 * resource for that view type, so the setters act as the configuration step. A field that is never
 * set keeps Java's default of 0, so every value the adapter can ask for must be set before rows
 * are created.
 */
package com.welletra.happychat;

public class BubbleLayouts {
    /**
     * Layout for view type 0 in ChatAdapter, which is also the type the adapter falls back to for
     * rows it cannot classify.
     */
    private int TYPE_HEADER;

    /**
     * In each LEFT/RIGHT pair, ChatAdapter uses the RIGHT value for rows whose isMe column is 1
     * and the LEFT value for rows whose isMe is 0.
     */
    private int TEXTTYPE_RIGHT;
    private  int TEXTTYPE_LEFT;

    private int IMAGETYPE_LEFT;
    private  int IMAGETYPE_RIGHT;

    private  int VIDEOTYPE_LEFT;
    private int VIDEOTYPE_RIGHT;

    private int AUDIOTYPE_LEFT;
    private  int AUDIOTYPE_RIGHT;

    private int FILETYPE_LEFT;
    private  int FILETYPE_RIGHT;

    private int LOCATION_LEFT;
    private int LOCATION_RIGHT;

    private int LINK_LEFT;
    private int LINK_RIGHT;

    /**
     * Stays null until the first getInstance call, and being static it is shared by every caller
     * in the process.
     */
    static  BubbleLayouts bubbleLayouts=null;
    /**
     * Creates the instance on the first call and returns that same object afterwards, so values
     * set through one caller are the ones ChatAdapter reads later.
     */
    public static BubbleLayouts getInstance(){
        if (bubbleLayouts==null){
            bubbleLayouts=new BubbleLayouts();
        }
        return  bubbleLayouts;
    }

    public int getTYPE_HEADER() {
        return TYPE_HEADER;
    }

    public void setTYPE_HEADER(int TYPE_HEADER) {
        this.TYPE_HEADER = TYPE_HEADER;
    }

    public int getTEXTTYPE_RIGHT() {
        return TEXTTYPE_RIGHT;
    }

    public void setTEXTTYPE_RIGHT(int TEXTTYPE_RIGHT) {
        this.TEXTTYPE_RIGHT = TEXTTYPE_RIGHT;
    }

    public int getTEXTTYPE_LEFT() {
        return TEXTTYPE_LEFT;
    }

    public void setTEXTTYPE_LEFT(int TEXTTYPE_LEFT) {
        this.TEXTTYPE_LEFT = TEXTTYPE_LEFT;
    }

    public int getIMAGETYPE_LEFT() {
        return IMAGETYPE_LEFT;
    }

    public void setIMAGETYPE_LEFT(int IMAGETYPE_LEFT) {
        this.IMAGETYPE_LEFT = IMAGETYPE_LEFT;
    }

    public int getIMAGETYPE_RIGHT() {
        return IMAGETYPE_RIGHT;
    }

    public void setIMAGETYPE_RIGHT(int IMAGETYPE_RIGHT) {
        this.IMAGETYPE_RIGHT = IMAGETYPE_RIGHT;
    }

    public int getVIDEOTYPE_LEFT() {
        return VIDEOTYPE_LEFT;
    }

    public void setVIDEOTYPE_LEFT(int VIDEOTYPE_LEFT) {
        this.VIDEOTYPE_LEFT = VIDEOTYPE_LEFT;
    }

    public int getVIDEOTYPE_RIGHT() {
        return VIDEOTYPE_RIGHT;
    }

    public void setVIDEOTYPE_RIGHT(int VIDEOTYPE_RIGHT) {
        this.VIDEOTYPE_RIGHT = VIDEOTYPE_RIGHT;
    }

    public int getAUDIOTYPE_LEFT() {
        return AUDIOTYPE_LEFT;
    }

    public void setAUDIOTYPE_LEFT(int AUDIOTYPE_LEFT) {
        this.AUDIOTYPE_LEFT = AUDIOTYPE_LEFT;
    }

    public int getAUDIOTYPE_RIGHT() {
        return AUDIOTYPE_RIGHT;
    }

    public void setAUDIOTYPE_RIGHT(int AUDIOTYPE_RIGHT) {
        this.AUDIOTYPE_RIGHT = AUDIOTYPE_RIGHT;
    }

    public int getFILETYPE_LEFT() {
        return FILETYPE_LEFT;
    }

    public void setFILETYPE_LEFT(int FILETYPE_LEFT) {
        this.FILETYPE_LEFT = FILETYPE_LEFT;
    }

    public int getLOCATION_RIGHT() {
        return LOCATION_RIGHT;
    }

    public void setLOCATION_RIGHT(int LOCATION_RIGHT) {
        this.LOCATION_RIGHT = LOCATION_RIGHT;
    }

    public int getLOCATION_LEFT() {
        return LOCATION_LEFT;
    }

    public void setLOCATION_LEFT(int LOCATION_LEFT) {
        this.LOCATION_LEFT = LOCATION_LEFT;
    }

    public int getLINK_RIGHT() {
        return LINK_RIGHT;
    }

    public void setLINK_RIGHT(int LINK_RIGHT) {
        this.LINK_RIGHT = LINK_RIGHT;
    }

    public int getLINK_LEFT() {
        return LINK_LEFT;
    }

    public void setLINK_LEFT(int LINK_LEFT) {
        this.LINK_LEFT = LINK_LEFT;
    }

    public int getFILETYPE_RIGHT() {
        return FILETYPE_RIGHT;
    }

    public void setFILETYPE_RIGHT(int FILETYPE_RIGHT) {
        this.FILETYPE_RIGHT = FILETYPE_RIGHT;
    }
}
