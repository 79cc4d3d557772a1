package com.brabevex.wiki.util;

import com.brabevex.connectionlayer.http.HTTPMethod;

import app.callback.ApiRequest;

/**
 * Enumeration for end points
 * <p>
 * All api calls are registered in this enum
 *
 */
public enum ApiEndpoint implements ApiRequest {

	/**
	 * Each constant pairs a relative path, without a leading slash, with the HTTP method it is
	 * sent with. Callers pick a request by constant, not by path. Several paths appear more than
	 * once and differ only by method, and a few pairs share both path and method.
	 */
	USER_PROFILE("user/profile", HTTPMethod.GET),
	USER_PROFILE_FB("user/fb", HTTPMethod.GET),
	/**
	 * Same path as UNFOLLOW_WOKER; only POST versus DELETE decides between following and
	 * unfollowing.
	 */
	FOLLOW_WOKER("user/woker", HTTPMethod.POST),
	UNFOLLOW_WOKER("user/woker", HTTPMethod.DELETE),
	USER_FRIENDS("user/wokers", HTTPMethod.GET),
	TAG_USERS("ww/tag/users", HTTPMethod.GET),
	TAG_WOKERS("ww/tag/users/wokers", HTTPMethod.GET),
	TAG_SEARCH_WOKERS("user/tag/search", HTTPMethod.GET),
	USER_NEARBY("user/nearby", HTTPMethod.GET),
	PLACE_CITIES("place/cities", HTTPMethod.GET),
	USER_LOCATION("user/location", HTTPMethod.GET),
	TAG_SEARCH("ww/wiki/search", HTTPMethod.GET),
	TAG_RANDOM("ww/rand/tag", HTTPMethod.GET),
	TAG_RANDOM_CHALLENGE("ww/rand/tag/challenge", HTTPMethod.GET),
	LQ_LATEST_ALL("ww/latest", HTTPMethod.GET),
	LQ_LATEST_WOKER("ww/latest/wokers", HTTPMethod.GET),

	LQ_HISTORY("ww/browsed/wikis", HTTPMethod.GET),
	LQ_POPULAR_BY_DATE("ww/popular", HTTPMethod.GET),
	LQ_SUBJECT_MAIN("ww/subject", HTTPMethod.GET),
	LQ_SUBJECT_ADDED("ww/added", HTTPMethod.GET),
	LQ_ME("ww/activity", HTTPMethod.GET),
	LQ_ME_QUIZZES("ww", HTTPMethod.GET),
	LQ_FAVORITES("ww/favorite", HTTPMethod.GET),

	START_QUIZ("ww/quiz/start", HTTPMethod.GET),
	REMOVE_QUIZ("ww/delete/quiz", HTTPMethod.DELETE),
	QUIZ_REVIEW("ww/quiz/review", HTTPMethod.GET),
	QUIZ_QUESTION_REVIEW("ww/quiz/questions/review", HTTPMethod.GET),
	TOTAL_TAG_QUESTION("ww/get/tqt", HTTPMethod.GET),
	YOU_TAG_QUIZ("ww/tag/progress", HTTPMethod.GET),
	UPDATE_QUESTION("question", HTTPMethod.PUT),
	UPDATE_CATEGORY("service/question/category", HTTPMethod.PUT),

	ADD_TAGS("QK/tag", HTTPMethod.POST),


	TAG_DETAILS("ww/tag/details/wikipedia", HTTPMethod.GET),

	TAG_DETAILS_BY_ID("ww/tag/details", HTTPMethod.GET),

	CHALLENGE_HOME("ww/challenge/home", HTTPMethod.GET),
	CHALLENGES_ME("ww/challenges", HTTPMethod.GET),
	CHALLENGE_START("ww/challenge/start", HTTPMethod.GET),
	CHALLENGE_SUBMIT("ww/challenge/new", HTTPMethod.POST),
	QUIZ_ANSWER_SUBMIT("ww/quiz/new", HTTPMethod.POST),
	CHALLENGE_REVIEW("ww/challenge/review", HTTPMethod.GET),
	CHALLENGE_REVIEW_QUESTION("ww/challenge/questions/review", HTTPMethod.GET),
	CHALLENGE_INVITE("ww/ci", HTTPMethod.GET),
	CHALLENGE_INVITE_FB("ww/ci/fb", HTTPMethod.GET),
	NQ_CI_RAND("ww/ci/rand", HTTPMethod.GET),
	CHALLENGE_RANDOM("ww/challenge/rand", HTTPMethod.GET),
	CHALLENGE_USERS("ww/tag/users/selection", HTTPMethod.GET),
	ROG_USERS("ww/ROG", HTTPMethod.GET),

	/** pending and active challenge (this list should only show challenges created by me
	 * or having participated by me) **/
	CHALLENGE_PENDING("ww/challenge/pending", HTTPMethod.GET),

	/** the list of user's challenges specific to a given quiz (including and completed ) **/
	QUIZ_CHALLENGES("ww/quiz/challenges", HTTPMethod.GET),
	/** for each pending challenge , I need to show the number of pending challenges **/
	PENDING_COUNT("ww/challenge/pending/count", HTTPMethod.GET),
	/** this is for rejecting to challenge a user , it also should delete the challenge from pending challenges list **/
	CHALLENGE_REJECT("ww/challenge/reject", HTTPMethod.DELETE),
	COPY_RIGHT_MESSAGE("service/copyright/msg", HTTPMethod.GET),
	SHOW_ON_MAP("user/map/visibility", HTTPMethod.PUT),
	HIDE_ON_SCOREBOARD("ww/hide/from/scoreboard", HTTPMethod.PUT),
	SCOREBOARD_WOK_MASTER("ww/scoreboard/wokmasters", HTTPMethod.GET),
	SCOREBOARD_WIKI_MASTER("ww/scoreboard/wikimasters", HTTPMethod.GET),
	SCOREBOARD_WIKI_LEGENDS("ww/scoreboard/wikilegends", HTTPMethod.GET),
	SCOREBOARD_NIGERIA_LEGENDS("ww/scoreboard/legends/nigeria", HTTPMethod.GET),
	SCOREBOARD_MY_NAME("ww/scoreboard/myname", HTTPMethod.GET),
	SCOREBOARD_100_PERCENTAGE("ww/scoreboard/100", HTTPMethod.GET),
	SCOREBOARD_ME("ww/scoreboard/new/me", HTTPMethod.GET),
	SCOREBOARD_MY_FLIPS("ww/scoreboard/fir/record/me", HTTPMethod.GET),
	SCOREBOARD_EXTRA("ww/scoreboard2/extra", HTTPMethod.GET),

	/**
	 * The four chat constants share the path "chat" and differ only by method: GET lists, POST
	 * submits, PUT edits and DELETE deletes.
	 */
	CHAT("chat", HTTPMethod.GET), // get the list of shared messages
	CHAT_SUBMIT("chat", HTTPMethod.POST),
	CHAT_EDIT("chat", HTTPMethod.PUT),
	CHAT_DELETE("chat", HTTPMethod.DELETE),
	CHAT_CONVERSATION("chat/conversations/new", HTTPMethod.GET),
	CHAT_NEW_MESSAGES("chat/new", HTTPMethod.GET),

	NMD_LQWCH("ww/nmd/lqwcs", HTTPMethod.GET),                    // lq with current hidden wiki feature

	/** endpoint for getting my questions **/
	LIST_MY_QUESTIONS("ww/list/questions", HTTPMethod.GET),
	HEARTED_QUESTIONS("questions/HQ", HTTPMethod.GET),

	/** list of question-tag that has been taken for a question **/
	TAKEN_QUESTIONS("question/taken", HTTPMethod.GET),

	/** search in "my questions" **/
	SEARCH_MY_QUESTIONS("question/search", HTTPMethod.GET),
	LIST_QUESTION_EXTRA("ww/EQ/extra", HTTPMethod.GET),
	PROFILE_WIKI_MASTER("ww/user/profile/wikimaster", HTTPMethod.GET),
	PROFILE_100("ww/user/profile/100", HTTPMethod.GET),
	ACA("ww/ACA", HTTPMethod.GET),
	H2H("ww/challenge/h2h", HTTPMethod.GET),


	QUIZ_H2H("ww/quiz/h2h", HTTPMethod.GET),

	AQA("ww/AQA", HTTPMethod.GET),              // question breakdown service
	EDIT_QUESTION("question/edit", HTTPMethod.PUT),
	BROWSE_ALL_QUESTION("questions/browse", HTTPMethod.GET),
	GET_SINGLE_QUESTION("question", HTTPMethod.GET), // get a single question

	FOLLOWERS("user/followers/list", HTTPMethod.GET), // get the list of followers


	MEN("ww/MEN", HTTPMethod.GET),
	VERSIONS("versions.json", HTTPMethod.GET),
	MEN_SEEN("ww/MEN/msg/seen/me", HTTPMethod.PUT),

	/**
	 * wok-woker associated with a questions
	 **/
	QUESTION_USERS("ww/question/users", HTTPMethod.GET),
	/**
	 * quiz search to search in staff quizzes
	 **/
	QUIZ_SEARCH("cert/mq/search", HTTPMethod.GET),
	/** displaying Staff-quizzes user has posted  **/
	QUIZ_SEARCH_CREATED("cert/mq/search/created", HTTPMethod.GET),
	/** adding question to the quiz **/
	QUIZ_ADD_QUESTION("cert/mq/question", HTTPMethod.POST),
	QUIZ_REMOVE_QUESTION("cert/mq/question", HTTPMethod.DELETE),
	/** group service **/
	GROUP_CREATE("Group", HTTPMethod.POST),
	GROUP_UPDATE("Group", HTTPMethod.PUT),
	/**
	 * GROUP_LIST and GROUP_WOKERS are both GET "Group/user", so nothing in this enum tells the two
	 * requests apart.
	 */
	GROUP_LIST("Group/user", HTTPMethod.GET),   // groups ( gets tags that user have access to )
	GROUP_WOKERS("Group/user", HTTPMethod.GET),  // the list of users associated with a tag
	GROUP_ADD("Group/user", HTTPMethod.POST),
	GROUP_DELETE("Group/user", HTTPMethod.DELETE),
	GROUP_LIST_WOKERS("Group/users", HTTPMethod.GET),
	/** search users group **/
	GROUP_SEARCH("Group/user/search", HTTPMethod.GET),
	/** uploading group picture with certain size **/
	GROUP_PIC("Group/pic", HTTPMethod.POST),
	/** is it assigned to a wiki or not ? **/
	GROUP_ASSIGNED("Group/assigned", HTTPMethod.GET),


	FAVORITE_TAG("ww/tag/favorite", HTTPMethod.POST),
	UN_FAVORITE_TAG("ww/tag/favorite", HTTPMethod.DELETE),

	// this is for desktop search
	EOT_RTP("ww/RT", HTTPMethod.GET),

	// hss (search words history, versus what user has browsed)
	SEARCH_HSS("ww/tag/search/history", HTTPMethod.GET),

	// lsa ( word look up)
	SEARCH_LSA("ww/tag/search/word/history", HTTPMethod.GET),

	// wiki random (for mq)
	WIKI_RANDOM("wf/rand/tag", HTTPMethod.GET),

	//Awards and levels
	LEVELS_INFO("ww/levels", HTTPMethod.GET),
	GOAL_INFO("ww/user/goals", HTTPMethod.GET),
	TASK_INFO("ww/task", HTTPMethod.GET),
	AWARDS_INFO("ww/awards", HTTPMethod.GET),

	//MQ
	MQ_RESULTS("cert", HTTPMethod.GET), 	 // result of a certification quiz
	MQ_RESULTS_SEARCH("cert/mq/search/answered", HTTPMethod.GET), // list of and searching certification quizzes that I registered for
	/**
	 * Same path and method as QUIZ_SEARCH, so a lookup by path and method cannot tell which
	 * constant was meant.
	 */
	MQ_SEARCH("cert/mq/search", HTTPMethod.GET),
	/**
	 * Differs from MQ_COMPLETE_INFO only in the case of "MQ". getApiName returns the path
	 * unchanged, so normalising case would make the two identical.
	 */
	MQ_INFO("cert/MQ/info", HTTPMethod.GET),
	MQ_START("cert/quiz/start", HTTPMethod.GET),
	MQ_CHALLENGE_START("cert/challenge/start", HTTPMethod.GET),
	MQ_SUBMIT("cert/MQ", HTTPMethod.POST),
	MQ_CHALLENGE_SUBMIT("cert/challenge", HTTPMethod.POST),
	MQ_ME_QUIZZES("cert/mq/progress", HTTPMethod.GET),
	MQ_REVIEW("cert/quiz/review", HTTPMethod.GET),
	MQ_CHALLENGE_REVIEW("cert/challenge/review", HTTPMethod.GET),
	MQ_CHALLENGE_QUESTION_REVIEW("cert/challenge/questions/review", HTTPMethod.GET),
	MQ_QUESTION_REVIEW("cert/quiz/questions/review", HTTPMethod.GET),
	MQ_TAGS("cert/mq/tags", HTTPMethod.GET),
	MQ_USERS("cert/mq/users", HTTPMethod.GET),

	MQ_WOKERS("ww/MQ/users/wokers", HTTPMethod.GET),

	MQ_CREATORS("cert/creators", HTTPMethod.GET),
	MQ_CREATORS_SEARCH("cert/creators/search", HTTPMethod.GET),
	MQ_WOKER_QUIZZES("cert/mq/browse/woker", HTTPMethod.GET),
	MQ_AQA("cert/AQA", HTTPMethod.GET),
	MQ_ACA("cert/ACA", HTTPMethod.GET),

	MQ_H2H("cert/quiz/h2h", HTTPMethod.GET),
	MQ_CHALLENGE_H2H("cert/challenge/h2h", HTTPMethod.GET),
    /**
     * Identical to MQ_H2H ("cert/quiz/h2h", GET).
     */
    MQ_H2H_CHALLENGE("cert/quiz/h2h", HTTPMethod.GET),
    MQ_BROWSE("cert/mq/browse", HTTPMethod.GET),

	//mq /lq
	LQ_LATEST_MQ("cert/latest", HTTPMethod.GET),
	LQ_POPULAR_MQ("cert/popular", HTTPMethod.GET),
	LQ_SUBJECT_MQ("cert/subject", HTTPMethod.GET),
	LQ_ADDED_MQ("cert/added", HTTPMethod.GET),

	MQ_CURRICULUM_BY_COUNTRY("cert/curriculum", HTTPMethod.GET),
	MQ_COURSE_BY_CURRICULUM("cert/course", HTTPMethod.GET),
	MQ_BY_COURSE("cert/mq", HTTPMethod.GET),
	MQ_CREATED("cert/MQ/created", HTTPMethod.GET),
	MQ_CREATED_QUESTIONS("cert/mq/browse/questions", HTTPMethod.GET),
	MQ_LOG("cert/MQ/LOG", HTTPMethod.GET),
	MQ_ROG("cert/MQ/challenge/ROG", HTTPMethod.GET),
	MQ_CHALLENGE_USER("cert/mq/users/selection", HTTPMethod.GET),

	MQ_GROUP_INVITE("cert/mq/group/perms", HTTPMethod.POST),
	MQ_CHALLENGE_INVITE("cert/ci", HTTPMethod.GET),
	MQ_CHALLENGE_INVITE_FB("cert/ci/fb", HTTPMethod.GET),
	MQ_CHALLENGES("cert/quiz/challenges", HTTPMethod.GET),
	MQ_CI_RAND("cert/ci/rand", HTTPMethod.GET),

	MQ_COMPLETE_INFO("cert/mq/info", HTTPMethod.GET), // Complete info of a quiz independent of country, curriculum etc.

	// POSTING QUIZ
	MQ_CREATE("cert/mq/add", HTTPMethod.POST),
	MQ_UPDATE("cert/mq", HTTPMethod.PUT),          //updating quiz details

	//comments
	RQ_QUESTION_POST_COMMENT("ww/question/comment", HTTPMethod.POST),

	/** signup with wiki-wok credentials **/
	NW_REGISTER("user/signup/nw", HTTPMethod.POST),
	SEARCH_TAKEN_TAGS("ww/tag/search/taken", HTTPMethod.GET),   // searching for taken tags

	/** making the account anonymous ( the user can have it's account back by signing in using facebook or network wok with the same email address !) **/
	DEACTIVATE_ACCOUNT("user/mode/anonymous", HTTPMethod.PUT),

	/**
	 * Deleting account (all questions posted by the user will be deleted too !) this cannot be undone by anything!
	 **/
	DELETE_ACCOUNT("user/delete", HTTPMethod.DELETE),


	/**
	 * The wiki-set entries reuse "ww/wikiset", "ww/wikiset/tag" and "ww/wikiset/favorite" with
	 * different methods. Editing one of these paths leaves its siblings on the old path.
	 */
	WIKI_SET_LIST("ww/wikiset", HTTPMethod.GET),
	WIKI_SET_CREATE("ww/wikiset", HTTPMethod.POST),
	WIKI_SET_LIST_WIKI_ARTICLE("ww/wikiset/tag", HTTPMethod.GET),
	WIKI_SET_ADD_WIKI("ww/wikiset/tag", HTTPMethod.POST),
	WIKI_SET_DELETE_WIKI("ww/wikiset/tag", HTTPMethod.DELETE),
	WIKI_SET_FAVORITE("ww/wikiset/favorite", HTTPMethod.POST),
	WIKI_SET_UN_FAVORITE("ww/wikiset/favorite", HTTPMethod.DELETE),
	WIKI_SET_LATEST("ww/wikiset/latest", HTTPMethod.GET),
	WIKI_SET_POPULAR("ww/wikiset/popular", HTTPMethod.GET),
	WIKI_SET_SEARCH("ww/wikiset/search", HTTPMethod.GET),
	WIKI_SET_SEARCH_FAVORITE("ww/wikiset/favorite/search", HTTPMethod.GET),
	WIKI_SET_LIST_FAVORITE("ww/wikiset/favorite", HTTPMethod.GET),


	/**
	 * NOTE_FETCH, NOTE_SUBMIT, NOTE_DELETE and NOTE_UPDATE are one path, "ww/note", under four
	 * methods. NOTE_SYNC is a separate POST path.
	 */
	NOTE_FETCH("ww/note", HTTPMethod.GET),
	NOTE_SUBMIT("ww/note", HTTPMethod.POST),
	NOTE_DELETE("ww/note", HTTPMethod.DELETE),
	NOTE_UPDATE("ww/note", HTTPMethod.PUT),
	NOTE_SYNC("ww/note/sync", HTTPMethod.POST),

	/**
	 * Ends the constant list. Keeping it on its own line lets a new constant be appended after a
	 * trailing comma without editing the previous entry.
	 */
	;



	/**
	 * Set once per constant by the constructor and never reassigned afterwards.
	 */
	private String apiName;

	/**
	 * Not final, because setMethod can replace it after construction.
	 */
	private HTTPMethod method;
	private ApiEndpoint(String apiName, HTTPMethod method) {
		this.apiName = apiName;
		this.method = method;
	}

	/**
	 * Returns the relative path as declared, with no base URL, slash or query added.
	 */
	@Override
	public String getApiName() {
		return apiName;
	}

	@Override
	public HTTPMethod getMethod() {
		return method;
	}


	/**
	 * Enum constants exist once per process, so this changes the method for every user of the
	 * constant from then on, not just for one request. The path stays fixed, so the change can
	 * also make this constant match another one's path and method.
	 */
	@Override
	public void setMethod(HTTPMethod method) {
		this.method = method;

	}

}
