/*
 * Album directory holding its cover, name and list of Photo items, plus a flag for the one
 * currently shown. Equality and hash use only the id, so two instances with the same id match in
 * lists and sets.
 */
package cn.ixrario.com.youle.widget.selectphoto.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录：目录id相同即为同一个目录
 */
public class PhotoDirectory {

    private String id;
    private String coverPath;
    private String name;
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * 当前显示的目录
     */
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Returns the live list, so callers that add or remove items change this directory.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public void addPhoto(int id, String path) {
        // Appends a non-video Photo without checking for an existing path.
        photos.add(new Photo(id, path));
    }

    public List<String> getPhotoPaths() {
        // Builds a new list of paths in the same order as the photos.
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoDirectory)) {
            return false;
        }
        PhotoDirectory other = (PhotoDirectory) o;
        // Two null ids count as equal.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
