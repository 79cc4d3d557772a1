// Stand-in for the app's backend: the endpoint table (constant, path, method) of ApiEndpoint, CommonAPI and AuthAPI that the local server routes by.
package backend;

/** Endpoint constant, path and HTTP method, as the app's endpoint enums declare them. */
final class Endpoints {
	private Endpoints() {
	}

	static final String[] TABLE = (
			"USER_PROFILE user/profile GET USER_PROFILE_FB user/fb GET FOLLOW_WOKER user/woker POST " +
			"UNFOLLOW_WOKER user/woker DELETE USER_FRIENDS user/wokers GET TAG_USERS ww/tag/users GET TAG_WOKERS " +
			"ww/tag/users/wokers GET TAG_SEARCH_WOKERS user/tag/search GET USER_NEARBY user/nearby GET " +
			"PLACE_CITIES place/cities GET USER_LOCATION user/location GET TAG_SEARCH ww/wiki/search GET " +
			"TAG_RANDOM ww/rand/tag GET TAG_RANDOM_CHALLENGE ww/rand/tag/challenge GET LQ_LATEST_ALL ww/latest " +
			"GET LQ_LATEST_WOKER ww/latest/wokers GET LQ_HISTORY ww/browsed/wikis GET LQ_POPULAR_BY_DATE " +
			"ww/popular GET LQ_SUBJECT_MAIN ww/subject GET LQ_SUBJECT_ADDED ww/added GET LQ_ME ww/activity GET " +
			"LQ_ME_QUIZZES ww GET LQ_FAVORITES ww/favorite GET START_QUIZ ww/quiz/start GET REMOVE_QUIZ " +
			"ww/delete/quiz DELETE QUIZ_REVIEW ww/quiz/review GET QUIZ_QUESTION_REVIEW ww/quiz/questions/review " +
			"GET TOTAL_TAG_QUESTION ww/get/tqt GET YOU_TAG_QUIZ ww/tag/progress GET UPDATE_QUESTION question PUT " +
			"UPDATE_CATEGORY service/question/category PUT ADD_TAGS QK/tag POST TAG_DETAILS " +
			"ww/tag/details/wikipedia GET TAG_DETAILS_BY_ID ww/tag/details GET CHALLENGE_HOME ww/challenge/home " +
			"GET CHALLENGES_ME ww/challenges GET CHALLENGE_START ww/challenge/start GET CHALLENGE_SUBMIT " +
			"ww/challenge/new POST QUIZ_ANSWER_SUBMIT ww/quiz/new POST CHALLENGE_REVIEW ww/challenge/review GET " +
			"CHALLENGE_REVIEW_QUESTION ww/challenge/questions/review GET CHALLENGE_INVITE ww/ci GET " +
			"CHALLENGE_INVITE_FB ww/ci/fb GET NQ_CI_RAND ww/ci/rand GET CHALLENGE_RANDOM ww/challenge/rand GET " +
			"CHALLENGE_USERS ww/tag/users/selection GET ROG_USERS ww/ROG GET CHALLENGE_PENDING " +
			"ww/challenge/pending GET QUIZ_CHALLENGES ww/quiz/challenges GET PENDING_COUNT " +
			"ww/challenge/pending/count GET CHALLENGE_REJECT ww/challenge/reject DELETE COPY_RIGHT_MESSAGE " +
			"service/copyright/msg GET SHOW_ON_MAP user/map/visibility PUT HIDE_ON_SCOREBOARD " +
			"ww/hide/from/scoreboard PUT SCOREBOARD_WOK_MASTER ww/scoreboard/wokmasters GET " +
			"SCOREBOARD_WIKI_MASTER ww/scoreboard/wikimasters GET SCOREBOARD_WIKI_LEGENDS " +
			"ww/scoreboard/wikilegends GET SCOREBOARD_NIGERIA_LEGENDS ww/scoreboard/legends/nigeria GET " +
			"SCOREBOARD_MY_NAME ww/scoreboard/myname GET SCOREBOARD_100_PERCENTAGE ww/scoreboard/100 GET " +
			"SCOREBOARD_ME ww/scoreboard/new/me GET SCOREBOARD_MY_FLIPS ww/scoreboard/fir/record/me GET " +
			"SCOREBOARD_EXTRA ww/scoreboard2/extra GET CHAT chat GET CHAT_SUBMIT chat POST CHAT_EDIT chat PUT " +
			"CHAT_DELETE chat DELETE CHAT_CONVERSATION chat/conversations/new GET CHAT_NEW_MESSAGES chat/new GET " +
			"NMD_LQWCH ww/nmd/lqwcs GET LIST_MY_QUESTIONS ww/list/questions GET HEARTED_QUESTIONS questions/HQ " +
			"GET TAKEN_QUESTIONS question/taken GET SEARCH_MY_QUESTIONS question/search GET LIST_QUESTION_EXTRA " +
			"ww/EQ/extra GET PROFILE_WIKI_MASTER ww/user/profile/wikimaster GET PROFILE_100 ww/user/profile/100 " +
			"GET ACA ww/ACA GET H2H ww/challenge/h2h GET QUIZ_H2H ww/quiz/h2h GET AQA ww/AQA GET EDIT_QUESTION " +
			"question/edit PUT BROWSE_ALL_QUESTION questions/browse GET GET_SINGLE_QUESTION question GET " +
			"FOLLOWERS user/followers/list GET MEN ww/MEN GET VERSIONS versions.json GET MEN_SEEN " +
			"ww/MEN/msg/seen/me PUT QUESTION_USERS ww/question/users GET QUIZ_SEARCH cert/mq/search GET " +
			"QUIZ_SEARCH_CREATED cert/mq/search/created GET QUIZ_ADD_QUESTION cert/mq/question POST " +
			"QUIZ_REMOVE_QUESTION cert/mq/question DELETE GROUP_CREATE Group POST GROUP_UPDATE Group PUT " +
			"GROUP_LIST Group/user GET GROUP_WOKERS Group/user GET GROUP_ADD Group/user POST GROUP_DELETE " +
			"Group/user DELETE GROUP_LIST_WOKERS Group/users GET GROUP_SEARCH Group/user/search GET GROUP_PIC " +
			"Group/pic POST GROUP_ASSIGNED Group/assigned GET FAVORITE_TAG ww/tag/favorite POST UN_FAVORITE_TAG " +
			"ww/tag/favorite DELETE EOT_RTP ww/RT GET SEARCH_HSS ww/tag/search/history GET SEARCH_LSA " +
			"ww/tag/search/word/history GET WIKI_RANDOM wf/rand/tag GET LEVELS_INFO ww/levels GET GOAL_INFO " +
			"ww/user/goals GET TASK_INFO ww/task GET AWARDS_INFO ww/awards GET MQ_RESULTS cert GET " +
			"MQ_RESULTS_SEARCH cert/mq/search/answered GET MQ_SEARCH cert/mq/search GET MQ_INFO cert/MQ/info GET " +
			"MQ_START cert/quiz/start GET MQ_CHALLENGE_START cert/challenge/start GET MQ_SUBMIT cert/MQ POST " +
			"MQ_CHALLENGE_SUBMIT cert/challenge POST MQ_ME_QUIZZES cert/mq/progress GET MQ_REVIEW " +
			"cert/quiz/review GET MQ_CHALLENGE_REVIEW cert/challenge/review GET MQ_CHALLENGE_QUESTION_REVIEW " +
			"cert/challenge/questions/review GET MQ_QUESTION_REVIEW cert/quiz/questions/review GET MQ_TAGS " +
			"cert/mq/tags GET MQ_USERS cert/mq/users GET MQ_WOKERS ww/MQ/users/wokers GET MQ_CREATORS " +
			"cert/creators GET MQ_CREATORS_SEARCH cert/creators/search GET MQ_WOKER_QUIZZES cert/mq/browse/woker " +
			"GET MQ_AQA cert/AQA GET MQ_ACA cert/ACA GET MQ_H2H cert/quiz/h2h GET MQ_CHALLENGE_H2H " +
			"cert/challenge/h2h GET MQ_H2H_CHALLENGE cert/quiz/h2h GET MQ_BROWSE cert/mq/browse GET LQ_LATEST_MQ " +
			"cert/latest GET LQ_POPULAR_MQ cert/popular GET LQ_SUBJECT_MQ cert/subject GET LQ_ADDED_MQ " +
			"cert/added GET MQ_CURRICULUM_BY_COUNTRY cert/curriculum GET MQ_COURSE_BY_CURRICULUM cert/course GET " +
			"MQ_BY_COURSE cert/mq GET MQ_CREATED cert/MQ/created GET MQ_CREATED_QUESTIONS " +
			"cert/mq/browse/questions GET MQ_LOG cert/MQ/LOG GET MQ_ROG cert/MQ/challenge/ROG GET " +
			"MQ_CHALLENGE_USER cert/mq/users/selection GET MQ_GROUP_INVITE cert/mq/group/perms POST " +
			"MQ_CHALLENGE_INVITE cert/ci GET MQ_CHALLENGE_INVITE_FB cert/ci/fb GET MQ_CHALLENGES " +
			"cert/quiz/challenges GET MQ_CI_RAND cert/ci/rand GET MQ_COMPLETE_INFO cert/mq/info GET MQ_CREATE " +
			"cert/mq/add POST MQ_UPDATE cert/mq PUT RQ_QUESTION_POST_COMMENT ww/question/comment POST " +
			"NW_REGISTER user/signup/nw POST SEARCH_TAKEN_TAGS ww/tag/search/taken GET DEACTIVATE_ACCOUNT " +
			"user/mode/anonymous PUT DELETE_ACCOUNT user/delete DELETE WIKI_SET_LIST ww/wikiset GET " +
			"WIKI_SET_CREATE ww/wikiset POST WIKI_SET_LIST_WIKI_ARTICLE ww/wikiset/tag GET WIKI_SET_ADD_WIKI " +
			"ww/wikiset/tag POST WIKI_SET_DELETE_WIKI ww/wikiset/tag DELETE WIKI_SET_FAVORITE " +
			"ww/wikiset/favorite POST WIKI_SET_UN_FAVORITE ww/wikiset/favorite DELETE WIKI_SET_LATEST " +
			"ww/wikiset/latest GET WIKI_SET_POPULAR ww/wikiset/popular GET WIKI_SET_SEARCH ww/wikiset/search GET " +
			"WIKI_SET_SEARCH_FAVORITE ww/wikiset/favorite/search GET WIKI_SET_LIST_FAVORITE ww/wikiset/favorite " +
			"GET NOTE_FETCH ww/note GET NOTE_SUBMIT ww/note POST NOTE_DELETE ww/note DELETE NOTE_UPDATE ww/note " +
			"PUT NOTE_SYNC ww/note/sync POST QUESTION_COUNT question/count GET GET_API NEXT_PATH GET CATEGORIES " +
			"ww/list/cats GET LANGUAGE tools/languages GET RESET_PASSWORD user/forget/password GET USER user PUT " +
			"USER_CATEGORY_WB user/category/wokbits GET ADD_TAG ww/tag POST CREATE_QUESTION question POST " +
			"REMOVE_QUESTION_TAG ww/tag DELETE QUESTION_HISTORY Question/history GET QUESTION_GRAPH " +
			"question/graph/me GET HEART_QUESTION question/heart POST UN_HEART_QUESTION question/heart DELETE " +
			"ALERT_QUESTION question/alert/me PUT ALERT_DISABLE question/alert DELETE UPDATE_USER_IMAGE " +
			"user/update/pic/me POST SEARCH_WOKERS user/search GET RANDOM_WOKERS ww/users/random GET " +
			"ONLINE_WOKERS user/online GET ONLINE_COUNT user/online/count GET RPT_INVITE Stats/invite/me POST " +
			"RPT_SHARE Stats/share/me POST AWARDS_LINKS tools/compressed/badges GET SUB_CATEGORIES tools/sc GET " +
			"SEARCH_CATEGORIES tools/category/search GET UPLOAD_RESOURCE pic/me POST QUESTION_DISTRIBUTION_GRAPH " +
			"wf/graph GET COUNTRIES_WITH_CURRICULUM cert/countries GET REQUEST_TOKEN user/token POST " +
			"REQUEST_TOKEN_FB user/token/fb POST REQUEST_TOKEN_GOOGLE user/token/google POST USER_LOGIN " +
			"user/login POST USER_SIGNUP user/signup POST USER_JOIN_SIGN_UP user/join POST USER_JOIN_FB " +
			"user/join/FB POST USER_JOIN_GOOGLE user/join/Google POST USER_SIGNUP_FB user/signup/FB POST " +
			"USER_SIGNUP_GOOGLE user/signup/Google POST ACCESS_TOKEN QK/access/token PUT " +
			"").trim().split(" ");
}
