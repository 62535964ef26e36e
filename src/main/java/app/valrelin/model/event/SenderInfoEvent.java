package app.valrelin.model.event;

public class SenderInfoEvent extends LiveEventBean {

    private String avatar;

    /**
     * Posted sticky when a chat sender is tapped and delivered to the LiveEventBean subscribers.
     * The sender id is the target for type -1 and the customer otherwise.
     */
    public SenderInfoEvent(int type, String senderId) {
        setType(type);
        if (type == -1) {
            setTargetId(senderId);
        } else {
            setCustomer(senderId);
        }
    }

    public void setNick(String nick) {
        setTargetName(nick);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
