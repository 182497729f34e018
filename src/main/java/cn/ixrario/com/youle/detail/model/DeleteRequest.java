/*
 * Holds an array of album ids on top of BaseRequest; the constructor and setter store the array
 * reference as given.
 */
package cn.ixrario.com.youle.detail.model;

import retrofit2.BaseRequest;

public class DeleteRequest extends BaseRequest {

    private String[] albumid;

    public DeleteRequest(String[] albumid) {
        this.albumid = albumid;
    }

    public String[] getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String[] albumid) {
        this.albumid = albumid;
    }
}
