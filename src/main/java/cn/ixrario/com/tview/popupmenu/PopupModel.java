/*
 * Data holder for one popup menu row: id, icon resource id, title and unread text, all public
 * fields.
 */
package cn.ixrario.com.tview.popupmenu;

public class PopupModel {
    public String id;
    public int drawableId;
    public String title;
    public String unReadNumber;

    public PopupModel() {

    }

    public PopupModel(String pId, int pDrawableId, String pTitle, String pUnReaderNumber) {
        id = pId;
        drawableId = pDrawableId;
        title = pTitle;
        unReadNumber = pUnReaderNumber;
    }

    /**
     * The shorter constructors set the id to "0" and fill the omitted fields with fixed defaults.
     */
    public PopupModel(int pDrawableId, String pTitle, String pUnReaderNumber) {
        this("0", pDrawableId, pTitle, pUnReaderNumber);
    }

    public PopupModel(int pDrawableId, String pTitle) {
        this("0", pDrawableId, pTitle, "");
    }

    public PopupModel(String pTitle) {
        this("0", 0, pTitle, "");
    }
}
