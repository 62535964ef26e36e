/*
 * Splits a customer's labels into two lists, chosen and not chosen. Each list holds Label entries
 * with an id, the sharing and shared customer ids, a type, the text and a store label id. Both
 * lists are plain mutable fields with getters and setters. Nothing here stops a label from
 * appearing in both lists or moves one between them.
 */
package app.valrelin.entity;

import java.util.List;

/**
 * 好友标签
 */

public class CustomerLabelEntity {
    private List<Label> labelNotChoose;
    private List<Label> labelChoose;

    public void setLabelNotChoose(List<Label> labelNotChoose) {
        this.labelNotChoose = labelNotChoose;
    }

    public List<Label> getLabelNotChoose() {
        return labelNotChoose;
    }

    public List<Label> getLabelChoose() {
        return labelChoose;
    }

    public void setLabelChoose(List<Label> labelChoose) {
        this.labelChoose = labelChoose;
    }

    /**
     * Non-static inner class, so code that creates a Label needs an existing CustomerLabelEntity,
     * as in outer.new Label(), and each Label keeps a reference to it.
     */
    public class Label {
        private String id;
        private String sharingCustomerId;
        private String sharedCustomerId;
        /**
         * The type is a string, so comparisons must use equals rather than ==.
         */
        private String labelType;
        private String label;
        /**
         * Kept separate from id above. Both are strings, and no link between them is enforced
         * here.
         */
        private String storeUserLabelId;

        public String getStoreUserLabelId() {
            return storeUserLabelId;
        }

        public void setStoreUserLabelId(String storeUserLabelId) {
            this.storeUserLabelId = storeUserLabelId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSharingCustomerId() {
            return sharingCustomerId;
        }

        public void setSharingCustomerId(String sharingCustomerId) {
            this.sharingCustomerId = sharingCustomerId;
        }

        public String getSharedCustomerId() {
            return sharedCustomerId;
        }

        public void setSharedCustomerId(String sharedCustomerId) {
            this.sharedCustomerId = sharedCustomerId;
        }

        public String getLabelType() {
            return labelType;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
