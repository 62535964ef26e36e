/*
 * Maps status codes and coupon type codes to Chinese display text. Unknown refund and return codes
 * give an empty string, and unknown coupon types give the generic coupon label.
 */
package app.valrelin.presenter.status;

/**
 * 订单售后状态、优惠券类型的显示文字
 */
public class RefundStatusText {

    /**
     * 退款状态：1成功，2被拒绝，3退款中，其余为待退款
     */
    public static String getRefundStatusText(int refundStatus) {
        switch (refundStatus) {
            case 1:
                return "退款成功";
            case 2:
                return "退款被拒绝";
            case 3:
                return "退款中";
            // Codes 0 and 4 to 10 all display as awaiting refund; any code outside 0 to 10 falls
            // to default and yields "".
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return "待退款";
            default:
                return "";
        }
    }

    /**
     * 退货状态：0待审核，1待顾客退货，2退货成功，3退货被拒绝
     */
    public static String getReturnStatusText(int returnStatus) {
        switch (returnStatus) {
            case 0:
                return "退货待审核";
            case 1:
                return "待顾客退货";
            case 2:
                return "退货成功";
            case 3:
                return "退货被拒绝";
            // Codes outside 0 to 3 give an empty string.
            default:
                return "";
        }
    }

    /**
     * 订单使用的优惠券类型
     */
    public static String getCouponText(int couponType) {
        switch (couponType) {
            case 1:
                return "代金券";
            case 2:
                return "折扣券";
            // Any type other than 1 or 2, including 0, falls back to the generic coupon label.
            default:
                return "优惠券";
        }
    }
}
