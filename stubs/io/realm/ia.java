// Stand-in for Realm's generated WikiTagRealmProxyInterface (obfuscated name ia): the realmGet$/realmSet$ accessors the WikiTag model implements.
package io.realm;

public interface ia {
    int realmGet$ach();
    boolean realmGet$favorite();
    String realmGet$icon();
    long realmGet$id();
    Integer realmGet$languageId();
    String realmGet$loadingErrorMsg();
    String realmGet$name();
    int realmGet$questionWithImage();
    int realmGet$rch();
    float realmGet$tagCorrectPercentage();
    String realmGet$thumbnail();
    int realmGet$totalAnsweredQuestion();
    int realmGet$totalQuestion();
    int realmGet$totalQuizzes();
    int realmGet$totalWOKers();
    String realmGet$updateDate();
    int realmGet$wikimaster();
    void realmSet$ach(int value);
    void realmSet$favorite(boolean value);
    void realmSet$icon(String value);
    void realmSet$id(long value);
    void realmSet$languageId(Integer value);
    void realmSet$loadingErrorMsg(String value);
    void realmSet$name(String value);
    void realmSet$questionWithImage(int value);
    void realmSet$rch(int value);
    void realmSet$tagCorrectPercentage(float value);
    void realmSet$thumbnail(String value);
    void realmSet$totalAnsweredQuestion(int value);
    void realmSet$totalQuestion(int value);
    void realmSet$totalQuizzes(int value);
    void realmSet$totalWOKers(int value);
    void realmSet$updateDate(String value);
    void realmSet$wikimaster(int value);
}
