/*
 * Carries several lists of item records plus one string value as plain fields, with no behaviour
 * beyond storing and returning them. Each getter returns its field unchanged and each setter
 * stores its argument by reference, so nothing is validated, copied, sorted or derived, and the
 * accessors can be called in any order. Seven lists are typed by the seven static nested classes
 * declared here, one item class per list, while an eighth list has an unbounded wildcard element
 * type. The outer class and every nested class implement Serializable, so an instance can be
 * written with Java serialization as long as the list objects and every runtime value held in the
 * Object-typed fields are serializable too.
 */
package com.jalritix.etc95022.transference.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has all nine fields null and
 * gains values only through the setters; no method checks that a field was set before it is read,
 * so callers must expect null from any getter.
 */
public class HomeDataBean implements Serializable {

    /**
     * Unlike every other field whose name ends in List, this one is typed String and holds a
     * single text value; nothing in this class splits or parses it into elements.
     */
    private String etcLoveNoticeList;
    /**
     * Each element is an EtcOverallTurnPageInfoListBean; a null list and an empty list are
     * separate states, and both can reach a reader because no code here replaces null with an
     * empty list.
     */
    private List<EtcOverallTurnPageInfoListBean> etcOverallTurnPageInfoList;
    /**
     * Items here are EtcOverallMenuInfoBaseTopListBean, whose menuAppid and menuUrl are
     * Object-typed, whereas the list declared next holds a class with both typed String.
     */
    private List<EtcOverallMenuInfoBaseTopListBean> etcOverallMenuInfoBaseTopList;
    /**
     * Because its element class types menuUrl and menuAppid as String, values read from this list
     * need no cast, unlike the same-named values read from the list above.
     */
    private List<EtcOverallMenuInfoBaseListBean> etcOverallMenuInfoBaseList;
    /**
     * Its element class, MyMenuInfoListBean, is the only menu item class that types the cornermark
     * title, colour and background and the note text and colour as String instead of Object.
     */
    private List<MyMenuInfoListBean> myMenuInfoList;
    /**
     * This list and the next two use three separate element classes with identical field names and
     * types; the compiler still rejects adding an item of one class to another's list, so moving
     * an item between them needs a new object of the target class.
     */
    private List<MyMenuTopInfoListBean> myMenuTopInfoList;
    /**
     * Elements are MyMenuCenterInfoListBean, matching the previous list's element class type for
     * type.
     */
    private List<MyMenuCenterInfoListBean> myMenuCenterInfoList;
    /**
     * Elements are MyMenuMainInfoListBean; since the three matching classes share no common type,
     * a field added to one of them does not appear in the others.
     */
    private List<MyMenuMainInfoListBean> myMenuMainInfoList;
    /**
     * Declared with an unbounded wildcard, so the element type is unknown here: elements can be
     * read only as Object, and no element other than null can be added through this reference.
     */
    private List<?> blackEtcNoticeList;

    /**
     * Returns the stored string itself, which is null until the setter has run with a non-null
     * value.
     */
    public String getEtcLoveNoticeList() {
        return etcLoveNoticeList;
    }

    /**
     * Stores the argument without trimming or checking, so an empty string and null stay distinct
     * values.
     */
    public void setEtcLoveNoticeList(String etcLoveNoticeList) {
        this.etcLoveNoticeList = etcLoveNoticeList;
    }

    /**
     * Returns the list instance held by this bean, not a copy, so adding or removing through the
     * result changes this bean's content and what a later serialization writes.
     */
    public List<EtcOverallTurnPageInfoListBean> getEtcOverallTurnPageInfoList() {
        return etcOverallTurnPageInfoList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list appear in
     * this bean too, and passing null resets the field to null rather than throwing.
     */
    public void setEtcOverallTurnPageInfoList(List<EtcOverallTurnPageInfoListBean> etcOverallTurnPageInfoList) {
        this.etcOverallTurnPageInfoList = etcOverallTurnPageInfoList;
    }

    /**
     * Shares the stored list like the other list getters; two beans given the same list through
     * their setters see each other's changes.
     */
    public List<EtcOverallMenuInfoBaseTopListBean> getEtcOverallMenuInfoBaseTopList() {
        return etcOverallMenuInfoBaseTopList;
    }

    /**
     * Accepts only lists declared with EtcOverallMenuInfoBaseTopListBean elements; a
     * List<EtcOverallMenuInfoBaseListBean> is rejected at compile time even though the two classes
     * share every field name.
     */
    public void setEtcOverallMenuInfoBaseTopList(List<EtcOverallMenuInfoBaseTopListBean> etcOverallMenuInfoBaseTopList) {
        this.etcOverallMenuInfoBaseTopList = etcOverallMenuInfoBaseTopList;
    }

    /**
     * Items returned here expose getMenuUrl and getMenuAppid as String, so callers can pass those
     * values on without a cast.
     */
    public List<EtcOverallMenuInfoBaseListBean> getEtcOverallMenuInfoBaseList() {
        return etcOverallMenuInfoBaseList;
    }

    public void setEtcOverallMenuInfoBaseList(List<EtcOverallMenuInfoBaseListBean> etcOverallMenuInfoBaseList) {
        this.etcOverallMenuInfoBaseList = etcOverallMenuInfoBaseList;
    }

    /**
     * May return null before the setter runs; iterating the result without a null check then
     * throws NullPointerException.
     */
    public List<MyMenuInfoListBean> getMyMenuInfoList() {
        return myMenuInfoList;
    }

    /**
     * The stored list is not inspected, so null elements inside it are kept and reach readers as
     * they are.
     */
    public void setMyMenuInfoList(List<MyMenuInfoListBean> myMenuInfoList) {
        this.myMenuInfoList = myMenuInfoList;
    }

    /**
     * Returns the same reference that setMyMenuTopInfoList stored; this bean does not order items,
     * so any order by menuSequence has to be applied by the caller.
     */
    public List<MyMenuTopInfoListBean> getMyMenuTopInfoList() {
        return myMenuTopInfoList;
    }

    public void setMyMenuTopInfoList(List<MyMenuTopInfoListBean> myMenuTopInfoList) {
        this.myMenuTopInfoList = myMenuTopInfoList;
    }

    public List<MyMenuCenterInfoListBean> getMyMenuCenterInfoList() {
        return myMenuCenterInfoList;
    }

    /**
     * Accepts only List<MyMenuCenterInfoListBean>; passing the top or main list fails to compile
     * despite the matching fields.
     */
    public void setMyMenuCenterInfoList(List<MyMenuCenterInfoListBean> myMenuCenterInfoList) {
        this.myMenuCenterInfoList = myMenuCenterInfoList;
    }

    public List<MyMenuMainInfoListBean> getMyMenuMainInfoList() {
        return myMenuMainInfoList;
    }

    public void setMyMenuMainInfoList(List<MyMenuMainInfoListBean> myMenuMainInfoList) {
        this.myMenuMainInfoList = myMenuMainInfoList;
    }

    /**
     * Returns the wildcard-typed list as stored; a caller that assumes an element type must cast
     * each element it reads, and a wrong assumption fails with ClassCastException at that element,
     * not at this call.
     */
    public List<?> getBlackEtcNoticeList() {
        return blackEtcNoticeList;
    }

    /**
     * Accepts a list of any element type, such as a List<String> or a List<Integer>, because
     * List<?> is a supertype of every parameterised List; the element type is not recorded for
     * later readers.
     */
    public void setBlackEtcNoticeList(List<?> blackEtcNoticeList) {
        this.blackEtcNoticeList = blackEtcNoticeList;
    }

    /**
     * A static nested class does not inherit Serializable from its enclosing class, so this one
     * declares it. Elements of this type in etcOverallTurnPageInfoList are therefore written along
     * with the outer bean.
     */
    public static class EtcOverallTurnPageInfoListBean implements Serializable {

        /**
         * Held as a String, so no date parsing or format check happens in this class; any
         * comparison between timestamps is left to callers.
         */
        private String createDateTime;
        /**
         * Typed Object, so any value is accepted; serializing the outer bean throws
         * NotSerializableException if the value held at runtime is not itself Serializable.
         */
        private Object pageAppid;
        private String pageChannel;
        /**
         * Held as text, so comparing two sequences as strings puts "10" before "9"; numeric order
         * needs each value parsed to a number first.
         */
        private String pageSequence;
        /**
         * A primitive boolean cannot be null, so an item whose setter never ran reads as not
         * deleted.
         */
        private boolean deleted;
        private String id;
        private String modifyDateTime;
        private String pageTitle;
        private String pageType;
        /**
         * Object-typed like pageAppid; a reader cannot rely on getting a String back and has to
         * check the runtime type before casting.
         */
        private Object pageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public void setModifyDateTime(String modifyDateTime) {
            this.modifyDateTime = modifyDateTime;
        }

        /**
         * The is prefix makes this the JavaBeans read method of a boolean property named deleted,
         * paired with setDeleted below.
         */
        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getPageChannel() {
            return pageChannel;
        }

        public void setPageChannel(String pageChannel) {
            this.pageChannel = pageChannel;
        }

        /**
         * Returns Object; casting the result to String throws ClassCastException whenever a value
         * of another type was stored, for example an Integer.
         */
        public Object getPageUrl() {
            return pageUrl;
        }

        /**
         * No type check happens here: a String, a number, a map or null are all stored as given.
         */
        public void setPageUrl(Object pageUrl) {
            this.pageUrl = pageUrl;
        }

        public Object getPageAppid() {
            return pageAppid;
        }

        public void setPageAppid(Object pageAppid) {
            this.pageAppid = pageAppid;
        }

        /**
         * Returns the raw text; nothing in this class converts it to a number or validates it.
         */
        public String getPageSequence() {
            return pageSequence;
        }

        public void setPageSequence(String pageSequence) {
            this.pageSequence = pageSequence;
        }
    }

    /**
     * This class declares Serializable as well, so elements of etcOverallMenuInfoBaseTopList do
     * not block serializing the outer bean. Its fields match MyMenuTopInfoListBean except for
     * menuCloseMsg, which is Object here and String there.
     */
    public static class EtcOverallMenuInfoBaseTopListBean implements Serializable {

        /**
         * One of nine Object-typed fields in this class, together with the other three cornermark
         * fields, menuNote, menuNoteColor, menuAppid, menuUrl and menuCloseMsg; each accepts any
         * value and must hold a Serializable one for the outer bean to serialize.
         */
        private Object cornermarkTitleBackground;
        private String createDateTime;
        /**
         * Typed Object rather than boolean, so unlike deleted it can be null or hold a non-boolean
         * value; all six menu item classes type it this way, and its read method is
         * getIsCornermark rather than an is method.
         */
        private Object isCornermark;
        private boolean deleted;
        private Object cornermarkTitle;
        private String id;
        private Object menuAppid;
        private String menuChannel;
        private Object menuCloseMsg;
        private String menuImageUrl;
        private Object cornermarkColor;
        private String modifyDateTime;
        /**
         * A String with no fixed set of values checked here; any text, an empty string or null is
         * kept as given.
         */
        private String menuMark;
        private Object menuNote;
        private String menuTitleColor;
        private Object menuUrl;
        /**
         * Though named as a flag, it is a String, so no value is mapped to true or false in this
         * class.
         */
        private String menuOpenFlag;
        private String menuTitle;
        private Object menuNoteColor;
        private String menuType;
        /**
         * Same String typing as the sequence in the page item class, so string comparison orders
         * "2" after "10".
         */
        private String menuSequence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public void setModifyDateTime(String modifyDateTime) {
            this.modifyDateTime = modifyDateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public String getMenuChannel() {
            return menuChannel;
        }

        public void setMenuChannel(String menuChannel) {
            this.menuChannel = menuChannel;
        }

        public Object getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(Object menuUrl) {
            this.menuUrl = menuUrl;
        }

        public Object getMenuAppid() {
            return menuAppid;
        }

        public void setMenuAppid(Object menuAppid) {
            this.menuAppid = menuAppid;
        }

        public String getMenuImageUrl() {
            return menuImageUrl;
        }

        public void setMenuImageUrl(String menuImageUrl) {
            this.menuImageUrl = menuImageUrl;
        }

        public String getMenuTitleColor() {
            return menuTitleColor;
        }

        public void setMenuTitleColor(String menuTitleColor) {
            this.menuTitleColor = menuTitleColor;
        }

        public Object getMenuNote() {
            return menuNote;
        }

        public void setMenuNote(Object menuNote) {
            this.menuNote = menuNote;
        }

        public Object getMenuNoteColor() {
            return menuNoteColor;
        }

        public void setMenuNoteColor(Object menuNoteColor) {
            this.menuNoteColor = menuNoteColor;
        }

        public String getMenuOpenFlag() {
            return menuOpenFlag;
        }

        public void setMenuOpenFlag(String menuOpenFlag) {
            this.menuOpenFlag = menuOpenFlag;
        }

        /**
         * Returns Object in this class, while the MyMenu top, center and main classes return
         * String from the same-named getter, so code shared across them must treat the result as
         * Object.
         */
        public Object getMenuCloseMsg() {
            return menuCloseMsg;
        }

        public void setMenuCloseMsg(Object menuCloseMsg) {
            this.menuCloseMsg = menuCloseMsg;
        }

        public String getMenuMark() {
            return menuMark;
        }

        public void setMenuMark(String menuMark) {
            this.menuMark = menuMark;
        }

        /**
         * Returns Object, so a caller testing it as a boolean must first check that it is a
         * Boolean; a stored String such as "true" would fail an instanceof Boolean test.
         */
        public Object getIsCornermark() {
            return isCornermark;
        }

        public void setIsCornermark(Object isCornermark) {
            this.isCornermark = isCornermark;
        }

        public Object getCornermarkTitle() {
            return cornermarkTitle;
        }

        public void setCornermarkTitle(Object cornermarkTitle) {
            this.cornermarkTitle = cornermarkTitle;
        }

        public Object getCornermarkColor() {
            return cornermarkColor;
        }

        public void setCornermarkColor(Object cornermarkColor) {
            this.cornermarkColor = cornermarkColor;
        }

        public Object getCornermarkTitleBackground() {
            return cornermarkTitleBackground;
        }

        public void setCornermarkTitleBackground(Object cornermarkTitleBackground) {
            this.cornermarkTitleBackground = cornermarkTitleBackground;
        }

        public String getMenuSequence() {
            return menuSequence;
        }

        public void setMenuSequence(String menuSequence) {
            this.menuSequence = menuSequence;
        }
    }

    /**
     * This class declares Serializable, so elements of etcOverallMenuInfoBaseList do not block
     * serializing the outer bean. Of all the menu beans, only this one types both
     * menuAppid and menuUrl as String.
     */
    public static class EtcOverallMenuInfoBaseListBean implements Serializable {

        private Object cornermarkTitleBackground;
        private String createDateTime;
        private Object isCornermark;
        private boolean deleted;
        private Object cornermarkTitle;
        private String id;
        /**
         * String here but Object in EtcOverallMenuInfoBaseTopListBean; copying a top item's
         * getMenuAppid() into this setter needs a cast to String, which throws ClassCastException
         * if the stored object is, for example, an Integer.
         */
        private String menuAppid;
        private String menuChannel;
        private Object menuCloseMsg;
        private String menuImageUrl;
        private Object cornermarkColor;
        private String modifyDateTime;
        private String menuMark;
        private Object menuNote;
        private String menuTitleColor;
        /**
         * String-typed, so reads from this class need no cast, unlike the four menu classes that
         * type menuUrl as Object.
         */
        private String menuUrl;
        private String menuOpenFlag;
        private String menuTitle;
        private Object menuNoteColor;
        private String menuType;
        private String menuSequence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public void setModifyDateTime(String modifyDateTime) {
            this.modifyDateTime = modifyDateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public String getMenuChannel() {
            return menuChannel;
        }

        public void setMenuChannel(String menuChannel) {
            this.menuChannel = menuChannel;
        }

        /**
         * Returns the String value directly, null when setMenuUrl was never called or was given
         * null.
         */
        public String getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(String menuUrl) {
            this.menuUrl = menuUrl;
        }

        public String getMenuAppid() {
            return menuAppid;
        }

        public void setMenuAppid(String menuAppid) {
            this.menuAppid = menuAppid;
        }

        public String getMenuImageUrl() {
            return menuImageUrl;
        }

        public void setMenuImageUrl(String menuImageUrl) {
            this.menuImageUrl = menuImageUrl;
        }

        public String getMenuTitleColor() {
            return menuTitleColor;
        }

        public void setMenuTitleColor(String menuTitleColor) {
            this.menuTitleColor = menuTitleColor;
        }

        /**
         * menuNote stays Object in this class even though menuUrl and menuAppid are String, so
         * readers handle the two kinds of field differently.
         */
        public Object getMenuNote() {
            return menuNote;
        }

        public void setMenuNote(Object menuNote) {
            this.menuNote = menuNote;
        }

        public Object getMenuNoteColor() {
            return menuNoteColor;
        }

        public void setMenuNoteColor(Object menuNoteColor) {
            this.menuNoteColor = menuNoteColor;
        }

        public String getMenuOpenFlag() {
            return menuOpenFlag;
        }

        public void setMenuOpenFlag(String menuOpenFlag) {
            this.menuOpenFlag = menuOpenFlag;
        }

        public Object getMenuCloseMsg() {
            return menuCloseMsg;
        }

        public void setMenuCloseMsg(Object menuCloseMsg) {
            this.menuCloseMsg = menuCloseMsg;
        }

        public String getMenuMark() {
            return menuMark;
        }

        public void setMenuMark(String menuMark) {
            this.menuMark = menuMark;
        }

        public Object getIsCornermark() {
            return isCornermark;
        }

        public void setIsCornermark(Object isCornermark) {
            this.isCornermark = isCornermark;
        }

        public Object getCornermarkTitle() {
            return cornermarkTitle;
        }

        public void setCornermarkTitle(Object cornermarkTitle) {
            this.cornermarkTitle = cornermarkTitle;
        }

        public Object getCornermarkColor() {
            return cornermarkColor;
        }

        public void setCornermarkColor(Object cornermarkColor) {
            this.cornermarkColor = cornermarkColor;
        }

        public Object getCornermarkTitleBackground() {
            return cornermarkTitleBackground;
        }

        public void setCornermarkTitleBackground(Object cornermarkTitleBackground) {
            this.cornermarkTitleBackground = cornermarkTitleBackground;
        }

        public String getMenuSequence() {
            return menuSequence;
        }

        public void setMenuSequence(String menuSequence) {
            this.menuSequence = menuSequence;
        }
    }

    /**
     * Holds one item of myMenuInfoList and mixes types differently from the other menu classes,
     * with menuUrl and the cornermark and note fields as String but menuAppid, menuCloseMsg and
     * isCornermark as Object.
     */
    public static class MyMenuInfoListBean implements Serializable {

        private String cornermarkTitleBackground;
        private String createDateTime;
        private Object isCornermark;
        private boolean deleted;
        private String cornermarkTitle;
        private String id;
        private Object menuAppid;
        private String menuChannel;
        /**
         * Object here, as in the two Etc menu classes, but String in the top, center and main
         * MyMenu classes.
         */
        private Object menuCloseMsg;
        private String menuImageUrl;
        private String cornermarkColor;
        private String modifyDateTime;
        private String menuMark;
        /**
         * String in this class only; the other five menu classes type menuNote as Object.
         */
        private String menuNote;
        private String menuTitleColor;
        /**
         * String here while menuAppid above is Object, so this class shares neither the all-Object
         * nor the all-String pairing of those two fields found in the other menu classes.
         */
        private String menuUrl;
        private String menuOpenFlag;
        private String menuTitle;
        private String menuNoteColor;
        private String menuType;
        private String menuSequence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public void setModifyDateTime(String modifyDateTime) {
            this.modifyDateTime = modifyDateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public String getMenuChannel() {
            return menuChannel;
        }

        public void setMenuChannel(String menuChannel) {
            this.menuChannel = menuChannel;
        }

        public String getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(String menuUrl) {
            this.menuUrl = menuUrl;
        }

        public Object getMenuAppid() {
            return menuAppid;
        }

        public void setMenuAppid(Object menuAppid) {
            this.menuAppid = menuAppid;
        }

        public String getMenuImageUrl() {
            return menuImageUrl;
        }

        public void setMenuImageUrl(String menuImageUrl) {
            this.menuImageUrl = menuImageUrl;
        }

        public String getMenuTitleColor() {
            return menuTitleColor;
        }

        public void setMenuTitleColor(String menuTitleColor) {
            this.menuTitleColor = menuTitleColor;
        }

        /**
         * Returns a String, so no cast is needed; the same getter returns Object in the other five
         * menu classes.
         */
        public String getMenuNote() {
            return menuNote;
        }

        public void setMenuNote(String menuNote) {
            this.menuNote = menuNote;
        }

        public String getMenuNoteColor() {
            return menuNoteColor;
        }

        public void setMenuNoteColor(String menuNoteColor) {
            this.menuNoteColor = menuNoteColor;
        }

        public String getMenuOpenFlag() {
            return menuOpenFlag;
        }

        public void setMenuOpenFlag(String menuOpenFlag) {
            this.menuOpenFlag = menuOpenFlag;
        }

        public Object getMenuCloseMsg() {
            return menuCloseMsg;
        }

        public void setMenuCloseMsg(Object menuCloseMsg) {
            this.menuCloseMsg = menuCloseMsg;
        }

        public String getMenuMark() {
            return menuMark;
        }

        public void setMenuMark(String menuMark) {
            this.menuMark = menuMark;
        }

        /**
         * Stays Object even though the other cornermark fields in this class are String.
         */
        public Object getIsCornermark() {
            return isCornermark;
        }

        public void setIsCornermark(Object isCornermark) {
            this.isCornermark = isCornermark;
        }

        public String getCornermarkTitle() {
            return cornermarkTitle;
        }

        public void setCornermarkTitle(String cornermarkTitle) {
            this.cornermarkTitle = cornermarkTitle;
        }

        public String getCornermarkColor() {
            return cornermarkColor;
        }

        public void setCornermarkColor(String cornermarkColor) {
            this.cornermarkColor = cornermarkColor;
        }

        /**
         * Returns String here but Object in the other menu classes, so code copying between them
         * needs a cast in one direction and not the other.
         */
        public String getCornermarkTitleBackground() {
            return cornermarkTitleBackground;
        }

        public void setCornermarkTitleBackground(String cornermarkTitleBackground) {
            this.cornermarkTitleBackground = cornermarkTitleBackground;
        }

        public String getMenuSequence() {
            return menuSequence;
        }

        public void setMenuSequence(String menuSequence) {
            this.menuSequence = menuSequence;
        }
    }

    /**
     * Holds one item of myMenuTopInfoList; its fields match MyMenuCenterInfoListBean and
     * MyMenuMainInfoListBean name for name and type for type, yet none of the three extends
     * another or shares an interface besides Serializable.
     */
    public static class MyMenuTopInfoListBean implements Serializable {

        private Object cornermarkTitleBackground;
        private String createDateTime;
        private Object isCornermark;
        private boolean deleted;
        private Object cornermarkTitle;
        private String id;
        private Object menuAppid;
        private String menuChannel;
        /**
         * String in this class and in the center and main classes; the other three menu classes
         * hold it as Object.
         */
        private String menuCloseMsg;
        private String menuImageUrl;
        private Object cornermarkColor;
        private String modifyDateTime;
        private String menuMark;
        private Object menuNote;
        private String menuTitleColor;
        private Object menuUrl;
        private String menuOpenFlag;
        private String menuTitle;
        private Object menuNoteColor;
        private String menuType;
        private String menuSequence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public void setModifyDateTime(String modifyDateTime) {
            this.modifyDateTime = modifyDateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public String getMenuChannel() {
            return menuChannel;
        }

        public void setMenuChannel(String menuChannel) {
            this.menuChannel = menuChannel;
        }

        /**
         * Returns Object, so code that needs text must check the runtime type or convert with
         * String.valueOf, which turns a stored null into the text "null".
         */
        public Object getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(Object menuUrl) {
            this.menuUrl = menuUrl;
        }

        public Object getMenuAppid() {
            return menuAppid;
        }

        public void setMenuAppid(Object menuAppid) {
            this.menuAppid = menuAppid;
        }

        public String getMenuImageUrl() {
            return menuImageUrl;
        }

        public void setMenuImageUrl(String menuImageUrl) {
            this.menuImageUrl = menuImageUrl;
        }

        public String getMenuTitleColor() {
            return menuTitleColor;
        }

        public void setMenuTitleColor(String menuTitleColor) {
            this.menuTitleColor = menuTitleColor;
        }

        public Object getMenuNote() {
            return menuNote;
        }

        public void setMenuNote(Object menuNote) {
            this.menuNote = menuNote;
        }

        public Object getMenuNoteColor() {
            return menuNoteColor;
        }

        public void setMenuNoteColor(Object menuNoteColor) {
            this.menuNoteColor = menuNoteColor;
        }

        public String getMenuOpenFlag() {
            return menuOpenFlag;
        }

        public void setMenuOpenFlag(String menuOpenFlag) {
            this.menuOpenFlag = menuOpenFlag;
        }

        /**
         * A String result, so no cast is needed, unlike the Object-returning getter of the same
         * name in EtcOverallMenuInfoBaseTopListBean.
         */
        public String getMenuCloseMsg() {
            return menuCloseMsg;
        }

        public void setMenuCloseMsg(String menuCloseMsg) {
            this.menuCloseMsg = menuCloseMsg;
        }

        public String getMenuMark() {
            return menuMark;
        }

        public void setMenuMark(String menuMark) {
            this.menuMark = menuMark;
        }

        public Object getIsCornermark() {
            return isCornermark;
        }

        public void setIsCornermark(Object isCornermark) {
            this.isCornermark = isCornermark;
        }

        public Object getCornermarkTitle() {
            return cornermarkTitle;
        }

        public void setCornermarkTitle(Object cornermarkTitle) {
            this.cornermarkTitle = cornermarkTitle;
        }

        public Object getCornermarkColor() {
            return cornermarkColor;
        }

        public void setCornermarkColor(Object cornermarkColor) {
            this.cornermarkColor = cornermarkColor;
        }

        public Object getCornermarkTitleBackground() {
            return cornermarkTitleBackground;
        }

        public void setCornermarkTitleBackground(Object cornermarkTitleBackground) {
            this.cornermarkTitleBackground = cornermarkTitleBackground;
        }

        public String getMenuSequence() {
            return menuSequence;
        }

        public void setMenuSequence(String menuSequence) {
            this.menuSequence = menuSequence;
        }
    }

    /**
     * Holds one item of myMenuCenterInfoList and repeats the top class's layout exactly, so
     * editing one copy leaves the other two unchanged.
     */
    public static class MyMenuCenterInfoListBean implements Serializable {

        private Object cornermarkTitleBackground;
        private String createDateTime;
        private Object isCornermark;
        private boolean deleted;
        private Object cornermarkTitle;
        private String id;
        private Object menuAppid;
        private String menuChannel;
        private String menuCloseMsg;
        private String menuImageUrl;
        private Object cornermarkColor;
        private String modifyDateTime;
        private String menuMark;
        private Object menuNote;
        private String menuTitleColor;
        private Object menuUrl;
        private String menuOpenFlag;
        private String menuTitle;
        private Object menuNoteColor;
        private String menuType;
        private String menuSequence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public void setModifyDateTime(String modifyDateTime) {
            this.modifyDateTime = modifyDateTime;
        }

        /**
         * Reads the primitive flag, false by default; a serialized item always carries a value for
         * it, since default serialization writes primitive fields even when never set.
         */
        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public String getMenuChannel() {
            return menuChannel;
        }

        public void setMenuChannel(String menuChannel) {
            this.menuChannel = menuChannel;
        }

        /**
         * Returns whatever object was stored; two items from this list can hold different runtime
         * types here, since the field type does not constrain them.
         */
        public Object getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(Object menuUrl) {
            this.menuUrl = menuUrl;
        }

        public Object getMenuAppid() {
            return menuAppid;
        }

        public void setMenuAppid(Object menuAppid) {
            this.menuAppid = menuAppid;
        }

        public String getMenuImageUrl() {
            return menuImageUrl;
        }

        public void setMenuImageUrl(String menuImageUrl) {
            this.menuImageUrl = menuImageUrl;
        }

        public String getMenuTitleColor() {
            return menuTitleColor;
        }

        public void setMenuTitleColor(String menuTitleColor) {
            this.menuTitleColor = menuTitleColor;
        }

        public Object getMenuNote() {
            return menuNote;
        }

        public void setMenuNote(Object menuNote) {
            this.menuNote = menuNote;
        }

        public Object getMenuNoteColor() {
            return menuNoteColor;
        }

        public void setMenuNoteColor(Object menuNoteColor) {
            this.menuNoteColor = menuNoteColor;
        }

        public String getMenuOpenFlag() {
            return menuOpenFlag;
        }

        public void setMenuOpenFlag(String menuOpenFlag) {
            this.menuOpenFlag = menuOpenFlag;
        }

        public String getMenuCloseMsg() {
            return menuCloseMsg;
        }

        public void setMenuCloseMsg(String menuCloseMsg) {
            this.menuCloseMsg = menuCloseMsg;
        }

        public String getMenuMark() {
            return menuMark;
        }

        public void setMenuMark(String menuMark) {
            this.menuMark = menuMark;
        }

        public Object getIsCornermark() {
            return isCornermark;
        }

        public void setIsCornermark(Object isCornermark) {
            this.isCornermark = isCornermark;
        }

        public Object getCornermarkTitle() {
            return cornermarkTitle;
        }

        public void setCornermarkTitle(Object cornermarkTitle) {
            this.cornermarkTitle = cornermarkTitle;
        }

        public Object getCornermarkColor() {
            return cornermarkColor;
        }

        public void setCornermarkColor(Object cornermarkColor) {
            this.cornermarkColor = cornermarkColor;
        }

        public Object getCornermarkTitleBackground() {
            return cornermarkTitleBackground;
        }

        public void setCornermarkTitleBackground(Object cornermarkTitleBackground) {
            this.cornermarkTitleBackground = cornermarkTitleBackground;
        }

        public String getMenuSequence() {
            return menuSequence;
        }

        public void setMenuSequence(String menuSequence) {
            this.menuSequence = menuSequence;
        }
    }

    /**
     * Holds one item of myMenuMainInfoList and is the third class with the top class's exact
     * layout; it implements Serializable itself, so lists of it can be written with the outer
     * bean.
     */
    public static class MyMenuMainInfoListBean implements Serializable {

        private Object cornermarkTitleBackground;
        private String createDateTime;
        private Object isCornermark;
        private boolean deleted;
        private Object cornermarkTitle;
        private String id;
        private Object menuAppid;
        private String menuChannel;
        private String menuCloseMsg;
        private String menuImageUrl;
        private Object cornermarkColor;
        private String modifyDateTime;
        private String menuMark;
        private Object menuNote;
        private String menuTitleColor;
        private Object menuUrl;
        private String menuOpenFlag;
        private String menuTitle;
        private Object menuNoteColor;
        private String menuType;
        private String menuSequence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getModifyDateTime() {
            return modifyDateTime;
        }

        public void setModifyDateTime(String modifyDateTime) {
            this.modifyDateTime = modifyDateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public String getMenuType() {
            return menuType;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public String getMenuChannel() {
            return menuChannel;
        }

        public void setMenuChannel(String menuChannel) {
            this.menuChannel = menuChannel;
        }

        /**
         * Object result: callers that pass it on as a String must check with instanceof String
         * first, because a cast on another type throws ClassCastException.
         */
        public Object getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(Object menuUrl) {
            this.menuUrl = menuUrl;
        }

        public Object getMenuAppid() {
            return menuAppid;
        }

        public void setMenuAppid(Object menuAppid) {
            this.menuAppid = menuAppid;
        }

        public String getMenuImageUrl() {
            return menuImageUrl;
        }

        public void setMenuImageUrl(String menuImageUrl) {
            this.menuImageUrl = menuImageUrl;
        }

        public String getMenuTitleColor() {
            return menuTitleColor;
        }

        public void setMenuTitleColor(String menuTitleColor) {
            this.menuTitleColor = menuTitleColor;
        }

        public Object getMenuNote() {
            return menuNote;
        }

        public void setMenuNote(Object menuNote) {
            this.menuNote = menuNote;
        }

        public Object getMenuNoteColor() {
            return menuNoteColor;
        }

        public void setMenuNoteColor(Object menuNoteColor) {
            this.menuNoteColor = menuNoteColor;
        }

        public String getMenuOpenFlag() {
            return menuOpenFlag;
        }

        public void setMenuOpenFlag(String menuOpenFlag) {
            this.menuOpenFlag = menuOpenFlag;
        }

        /**
         * Returns the String field as stored, null until setMenuCloseMsg is given a value.
         */
        public String getMenuCloseMsg() {
            return menuCloseMsg;
        }

        public void setMenuCloseMsg(String menuCloseMsg) {
            this.menuCloseMsg = menuCloseMsg;
        }

        public String getMenuMark() {
            return menuMark;
        }

        public void setMenuMark(String menuMark) {
            this.menuMark = menuMark;
        }

        /**
         * Any object or null may come back, since setIsCornermark performs no check.
         */
        public Object getIsCornermark() {
            return isCornermark;
        }

        public void setIsCornermark(Object isCornermark) {
            this.isCornermark = isCornermark;
        }

        public Object getCornermarkTitle() {
            return cornermarkTitle;
        }

        public void setCornermarkTitle(Object cornermarkTitle) {
            this.cornermarkTitle = cornermarkTitle;
        }

        public Object getCornermarkColor() {
            return cornermarkColor;
        }

        public void setCornermarkColor(Object cornermarkColor) {
            this.cornermarkColor = cornermarkColor;
        }

        public Object getCornermarkTitleBackground() {
            return cornermarkTitleBackground;
        }

        public void setCornermarkTitleBackground(Object cornermarkTitleBackground) {
            this.cornermarkTitleBackground = cornermarkTitleBackground;
        }

        /**
         * Returns the raw sequence text; this bean does not sort myMenuMainInfoList by it,
         * numerically or otherwise.
         */
        public String getMenuSequence() {
            return menuSequence;
        }

        public void setMenuSequence(String menuSequence) {
            this.menuSequence = menuSequence;
        }
    }
}
