/*
 * Gradle task whose single action prints its message property, which is declared as a task input,
 * to standard output.
 */
package moe.almera.vn.gp.tasks;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.TaskAction;

public class GreetingsTask extends DefaultTask {
	private String message;

	@TaskAction
	public void greet() {
		System.out.println(this.message);
	}

	@Input
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
