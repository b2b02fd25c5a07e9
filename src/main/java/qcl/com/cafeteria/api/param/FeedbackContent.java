/*
 * Wraps a single public content string and has no other behaviour.
 */
package qcl.com.cafeteria.api.param;

public class FeedbackContent {
	public String content;
}
