/*
 * Holds one contact's picture URL, ids, nickname, note name and QR code value as strings behind
 * getters and setters that store values unchanged and do no checks, so each field stays null until
 * its setter runs.
 */
package com.torvibex.app.wawaschool.pojo;

public class PersonalContactsPersonDetail {
  /**
   *    HeadPicUrl 头像小图标
   *    MemberId  联系人的MemberId
   *    Nickname  昵称
   *    NoteName 备注名称
   */

    private String HeadPicUrl,Id,MemberId,Nickname,NoteName,QRCode;

    /**
     * This is the only constructor and it sets nothing, so instances are filled through the
     * setters.
     */
    public PersonalContactsPersonDetail() {
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public String getId() {
        return Id;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getNoteName() {
        return NoteName;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setNoteName(String noteName) {
        NoteName = noteName;
    }

    /**
     * Here the parameter shadows the field, so the assignment needs this, unlike the other
     * setters, which assign the capitalized fields directly.
     */
    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }
}
