package welrevio.umengcenter.share.model;

/**
 * 多图分享的图片组
 */
public class ShareImageSet {
    /** 图片地址 */
    public String[] imageUrls;
    /** 图片组标题 */
    public String title;
    /** 随图片复制到剪贴板的文字 */
    public String extra;
    /** 按图片组分享的平台名（Platform的名字，不区分大小写）；为空时只用于多图分享 */
    public String[] platformNames;
}
