/*
 * Read-only result with a float score, text content, a seller reply and a list of image strings;
 * no constructor or setter assigns any of them.
 */
package app.valrelin.model.javabean;

import java.util.List;

public class ExaminePublishResult {

    private float score;
    private String content;
    private String sellerReply;
    private List<String> imgList;

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getSellerReply() {
        return sellerReply;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
