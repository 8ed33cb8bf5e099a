/*
 * Adds no members; exists as a separately named ResultWrapper type.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import com.zalrezo.mobileanjian.model.response.ResultWrapper;

public class DeleteScriptCommentResult extends ResultWrapper {
}
