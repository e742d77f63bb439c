package moe.almera.vn.gp;

import java.io.File;
import java.util.Map;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * Stands in for the gradle command, which this machine lacks: builds the Gradle project of a
 * directory in-process with ProjectBuilder, evaluates its build.gradle and runs each named task's
 * actions in the order given.
 * Usage: GradleCommand projectDir task...
 */
public class GradleCommand {
	// Builds the Gradle project of the directory and evaluates its build.gradle.
	static Project project(File projectDir) {
		final Project project = ProjectBuilder.builder()
			.withName(projectDir.getName())
			.withProjectDir(projectDir)
			.withGradleUserHomeDir(new File("target/gradle-user-home"))
			.build();
		project.apply(Map.of("from", new File(projectDir, "build.gradle")));
		return project;
	}

	static void run(Task task) {
		task.getActions().forEach(action -> action.execute(task));
	}

	public static void main(String[] args) {
		try {
			final Project project = GradleCommand.project(new File(args[0]).getAbsoluteFile());

			for (int i = 1; i < args.length; i++) {
				GradleCommand.run(project.getTasks().getByName(args[i]));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			// Gradle's worker threads would keep the JVM alive, so every run ends with an exit.
			System.exit(1);
		}

		System.exit(0);
	}
}
