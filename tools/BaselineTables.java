/*
 * PLACEHOLDER DATA, NOT CLINICAL FIGURES. The baseline hazard tables that DataLoader reads from
 * the assets are not part of this project. The build runs this file to write stand-ins of the
 * same shape: Q65_derivation_cvd_time_40_0.csv (women, 19547 lines) and
 * Q65_derivation_cvd_time_40_1.csv (men, 20394 lines), each line "sex,t,death hazard,cvd hazard"
 * with no header, t in years of age rising from 30 to 100, and small hazards that rise smoothly
 * with age (Gompertz curves). Usage: java tools/BaselineTables.java <assets folder>
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

public class BaselineTables {

	public static void main(String[] args) throws IOException {
		// The assets folder must be passed as the first argument; createDirectories also makes
		// missing parents and accepts an existing folder.
		Path dir = Paths.get(args[0]);
		Files.createDirectories(dir);
		// sex, lines, yearly death hazard at 30, yearly cvd hazard at 30
		write(dir, 0, 19547, 0.0006, 0.0003);
		write(dir, 1, 20394, 0.0010, 0.0007);
	}

	static void write(Path dir, int sex, int lines, double death30, double cvd30) throws IOException {
		Path file = dir.resolve("Q65_derivation_cvd_time_40_" + sex + ".csv");
		// Dividing by lines - 1 puts row 0 at age 30 and the last row at exactly 100; for women 70
		// / 19546 ≈ 0.00358 years per row.
		double step = 70.0 / (lines - 1);
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file))) {
			for (int i = 0; i < lines; i++) {
				double t = 30 + step * i;
				// A yearly hazard spread over the rows of a year.
				double death = death30 * Math.exp(0.085 * (t - 30)) * step;
				double cvd = cvd30 * Math.exp(0.09 * (t - 30)) * step;
				// Locale.ROOT keeps the decimal point a dot, so it never clashes with the comma
				// separators.
				out.printf(Locale.ROOT, "%d,%.6f,%.6e,%.6e%n", sex, t, death, cvd);
			}
		}
	}
}
