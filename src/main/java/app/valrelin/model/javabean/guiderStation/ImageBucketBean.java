/*
 * Groups images under a bucket name through public fields; count is not tied to imageList's size.
 */
package app.valrelin.model.javabean.guiderStation;

import java.util.ArrayList;

public class ImageBucketBean {

    public int count;
    public String bucketName;
    public ArrayList<ImageItemBean> imageList;
}
