/*
 * Parcelable set of customer-group conditions: a name, a maximum level, a level, start and end
 * times, start and end payments, and no-trade and trade times. Every numeric field starts at -1.
 * neverAdded and allAdded read only the condition fields, leaving out groupName and maxLevel. The
 * Parcel constructor and writeToParcel use the same field order, so an instance survives a round
 * trip.
 */
package app.valrelin.model.javabean.customerGroup;

import android.os.Parcel;
import android.os.Parcelable;

public class RequirementBean implements Parcelable {

    private String groupName;
    /**
     * Also defaults to -1, but neverAdded and allAdded ignore it, so it is not a condition itself.
     */
    private int maxLevel = -1;
    private int level = -1;
    private int startTimes = -1;
    private int endTimes = -1;
    /**
     * Compared with -1 exactly; -1 is exactly representable as a double, so the test holds, but a
     * real payment of -1 reads as not added.
     */
    private double startPayment = -1;
    private double endPayment = -1;
    private int noTradeTimes = -1;
    private int tradeTimes = -1;

    public RequirementBean() {
    }

    /**
     * Reads groupName, maxLevel, level, startTimes, endTimes, startPayment, endPayment,
     * noTradeTimes and tradeTimes in that order, matching writeToParcel; any change to one method
     * needs the same change in the other.
     */
    protected RequirementBean(Parcel in) {
        groupName = in.readString();
        maxLevel = in.readInt();
        level = in.readInt();
        startTimes = in.readInt();
        endTimes = in.readInt();
        startPayment = in.readDouble();
        endPayment = in.readDouble();
        noTradeTimes = in.readInt();
        tradeTimes = in.readInt();
    }

    /** -1 marks a condition as not added. */
    public boolean neverAdded() {
        // Example: a fresh bean gives true, and after setLevel(2) it gives false; setting only
        // maxLevel or groupName still gives true.
        return level == -1 && startTimes == -1 && endTimes == -1 && startPayment == -1 && endPayment == -1
                && noTradeTimes == -1 && tradeTimes == -1;
    }

    /** Buying and not buying in a period exclude each other, so either one completes the set. */
    public boolean allAdded() {
        // Example: level 3, startTimes 2, endPayment 500 and tradeTimes 1 give true; if level is
        // still -1 the result is false whatever else is set.
        return level != -1 && (startTimes != -1 || endTimes != -1) && (startPayment != -1 || endPayment != -1)
                && (noTradeTimes != -1 || tradeTimes != -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeInt(maxLevel);
        dest.writeInt(level);
        dest.writeInt(startTimes);
        dest.writeInt(endTimes);
        dest.writeDouble(startPayment);
        dest.writeDouble(endPayment);
        dest.writeInt(noTradeTimes);
        dest.writeInt(tradeTimes);
    }

    public static final Parcelable.Creator<RequirementBean> CREATOR = new Parcelable.Creator<RequirementBean>() {
        @Override
        public RequirementBean createFromParcel(Parcel in) {
            return new RequirementBean(in);
        }

        @Override
        public RequirementBean[] newArray(int size) {
            return new RequirementBean[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(int startTimes) {
        this.startTimes = startTimes;
    }

    public int getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(int endTimes) {
        this.endTimes = endTimes;
    }

    public double getStartPayment() {
        return startPayment;
    }

    public void setStartPayment(double startPayment) {
        this.startPayment = startPayment;
    }

    public double getEndPayment() {
        return endPayment;
    }

    public void setEndPayment(double endPayment) {
        this.endPayment = endPayment;
    }

    public int getNoTradeTimes() {
        return noTradeTimes;
    }

    public void setNoTradeTimes(int noTradeTimes) {
        this.noTradeTimes = noTradeTimes;
    }

    public int getTradeTimes() {
        return tradeTimes;
    }

    public void setTradeTimes(int tradeTimes) {
        this.tradeTimes = tradeTimes;
    }
}
