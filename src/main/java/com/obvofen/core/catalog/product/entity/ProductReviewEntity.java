/*
 * Holds one product review parsed from the entity's JSON: an id, a creation time, a title, the
 * detail text, a nickname and an integer rating.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

public class ProductReviewEntity extends SimiEntity {
    private String mID;
    private String mCreateAt;
    private String mTitle;
    private String mDetail;
    private String mNickname;
    private int mRatingPoints;

    /**
     * The key for the id field is review_id, not id.
     */
    private String id = "review_id";
    private String created_at = "created_at";
    private String title = "title";
    private String detail = "detail";
    private String nickname = "nickname";
    private String rate_points = "rate_points";

    /**
     * Every text field is assigned from getData without a hasKey check, so each parse replaces all
     * of them with whatever getData returns.
     */
    public void parse() {
        mID = getData(id);
        mCreateAt = getData(created_at);
        mTitle = getData(title);
        mDetail = getData(detail);
        mNickname = getData(nickname);
        String ratePoint = getData(rate_points);
        // The rating is parsed only when its text passes validation. For example, "4" stores 4,
        // while rejected text leaves the previous rating, which is 0 on a fresh instance.
        if (Utils.validateString(ratePoint)) {
            mRatingPoints = Utils.parseInt(ratePoint);
        }
    }

    public String getCreateAt() {
        return mCreateAt;
    }

    public void setCreateAt(String createAt) {
        mCreateAt = createAt;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        mID = ID;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public int getRatingPoints() {
        return mRatingPoints;
    }

    public void setRatingPoints(int ratingPoints) {
        mRatingPoints = ratingPoints;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
