// Part of the stand-in for the app's server (see StandInServer): one answer per PHP endpoint,
// named by the request path's last part, from the stand-in's data. Callers hold the data lock.
package server;

import static server.StandInServer.find;
import static server.StandInServer.mail;
import static server.StandInServer.nextId;
import static server.StandInServer.now;
import static server.StandInServer.reply;
import static server.StandInServer.rows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Endpoints {
	/** Each medicine table's id column and name column; brand_sheet.drugs_name holds the name. */
	private static final Map<String, String[]> MEDICINE = new LinkedHashMap<>();
	static {
		MEDICINE.put("drugs_sheet", new String[] { "drugs_sheet_id", "drugs_name" });
		MEDICINE.put("biologics_sheet", new String[] { "biologics_sheet_id", "biologics_name" });
		MEDICINE.put("nutrition_sheet", new String[] { "nutrition_id", "brand_name" });
		MEDICINE.put("diagnostics_sheet", new String[] { "diagnostics_id", "dianostic_kit" });
	}

	private Endpoints() {
	}

	static Object answer(String name, Map<String, String> p) {
		switch (name) {
		case "login_page":
			return login(p.get("name"), p.get("password"));
		case "insert_registration":
			return register(p);
		case "forget_password":
			return forgetPassword(p.get("email"));
		case "change_password":
			return changePassword(p.get("member_login_auto_id"), p.get("old_password"), p.get("password"));
		case "get_member_login":
			return select("member_login", "member_login_id", p.get("auto_id"));
		case "get_biologics_sheet":
		case "get_brand_sheet":
		case "get_diagnostics_sheet":
		case "get_drugs_sheet":
		case "get_nutrition_sheet":
		case "get_registration":
			return StandInServer.copy(rows(name.substring(4)));
		case "get_advt":
			return StandInServer.copy(rows("advt"));
		case "medicine_auto_id":
			return StandInServer.copy(rows("medicine_auto_id"));
		case "get_cur_date_table":
			return curDate(p.get("table_name"));
		case "insert_db_download_details":
			return insert("db_download_details", "download_id", p, "member_auto_id", "The download is recorded.");
		case "get_manft_details_all":
			return brands(p.get("medicine_auto_id"), p.get("table_name"));
		case "get_manft_details":
			return brandDetails(p.get("brand_sheet_id"));
		case "send_mail_manf":
			return sendMailManufacturer(p);
		case "insert_forum_question":
			p.put("member_login_id", p.get("member_auto_id"));
			return insert("forum_question", "auto_id", p, "catg_id,question,member_login_id", "Question posted successfully.");
		case "get_forum_question":
		case "get_forum_question_own":
			return questions(p.get("catg_id"), p.get("member_auto_id"));
		case "get_forum_question_based_id":
			return question(p.get("forum_question_id"));
		case "get_forum_solution_based_question_id":
			return solutions(p.get("forum_question_id"));
		case "count_forum_solution_word":
			return wordLimit(p.get("member_type_temp"));
		case "insert_forum_solution":
			p.put("member_login_id", p.get("member_login_auto_id"));
			return insert("forum_solution", "forum_solution_auto_id", p, "question_id,solution,member_login_id",
					"Solution posted successfully.");
		case "get_forum_solution_based_id":
			return solution(p.get("forum_solution_id"));
		case "get_consulting_solution_based_catg_id":
			return consulting(p.get("catg_id"));
		case "bind_solution_data":
			return consultingVideo(p.get("sol_id"));
		case "insert_consulting_solution":
			return insertConsulting(p);
		default:
			return reply(0, "Unknown request: " + name);
		}
	}

	private static Object login(String email, String password) {
		Map<String, String> member = find("member_login", "email_id", email);
		if (member == null) {
			return reply(0, "Incorrect Username. Please register new user.");
		}
		if (!member.get("password").equals(password)) {
			return reply(0, "Incorrect Password.");
		}
		if (!"yes".equals(member.get("status"))) {
			return reply(0, "Your account is not active yet.");
		}
		Map<String, Object> reply = reply(1, "Login Success.");
		reply.put("member_login_id", member.get("member_login_id"));
		reply.put("member_type", member.get("member_type"));
		return reply;
	}

	private static Object register(Map<String, String> p) {
		String email = p.get("email");
		if (email == null || email.isEmpty() || p.get("password") == null || p.get("password").isEmpty()) {
			return reply(0, "Email and password are required.");
		}
		if (find("registration", "email", email) != null) {
			return reply(0, "This email is already registered.");
		}
		boolean expert = "yes".equals(p.get("expert_status"));
		String expertId = expert ? String.valueOf(p.get("expert_id")) : "";
		String status = expert ? "no" : "yes";
		Map<String, String> registration = new LinkedHashMap<>();
		registration.put("registration_id", nextId("registration", "registration_id"));
		registration.put("name", p.get("name"));
		registration.put("email", email);
		registration.put("password", p.get("password"));
		registration.put("phone", p.get("phone"));
		registration.put("status", status);
		registration.put("expert_id", expertId);
		registration.put("expert_status", expert ? "yes" : "no");
		rows("registration").add(registration);
		Map<String, String> member = new LinkedHashMap<>();
		member.put("member_login_id", nextId("member_login", "member_login_id"));
		member.put("email_id", email);
		member.put("password", p.get("password"));
		member.put("member_type", "normal");
		member.put("status", status);
		member.put("registration_id", registration.get("registration_id"));
		member.put("phone", p.get("phone"));
		member.put("expert_id", expertId);
		member.put("expert_status", registration.get("expert_status"));
		rows("member_login").add(member);
		return reply(1, expert ? "Registration successful. Your account will be active once your doctor ID is verified."
				: "Registration successful. You can login now.");
	}

	private static Object forgetPassword(String email) {
		Map<String, String> member = find("member_login", "email_id", email);
		if (member == null) {
			return reply(0, "This email is not registered.");
		}
		mail(email, "Your QVDI password", "Your password is: " + member.get("password"));
		return reply(1, "Your password has been sent to your email.");
	}

	private static Object changePassword(String memberId, String oldPassword, String password) {
		Map<String, String> member = find("member_login", "member_login_id", memberId);
		if (member == null || !member.get("password").equals(oldPassword)) {
			return reply(0, "The old password is incorrect.");
		}
		member.put("password", password);
		Map<String, String> registration = find("registration", "registration_id", member.get("registration_id"));
		if (registration != null) {
			registration.put("password", password);
		}
		return reply(1, "Password changed successfully.");
	}

	private static List<Map<String, String>> select(String table, String column, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows(table)) {
			if (value != null && value.equals(row.get(column))) {
				found.add(row);
			}
		}
		return found;
	}

	private static Object curDate(String table) {
		String newest = null;
		for (Map<String, String> row : rows(table)) {
			String date = row.get("cur_date");
			if (date != null && (newest == null || date.compareTo(newest) > 0)) {
				newest = date;
			}
		}
		if (newest == null) {
			return reply(0, "No such table.");
		}
		Map<String, Object> reply = reply(1, "");
		reply.put("cur_date", newest);
		return reply;
	}

	/** Stores a row with the given columns of the request, its next id and the time. */
	private static Object insert(String table, String idColumn, Map<String, String> p, String columns, String message) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put(idColumn, nextId(table, idColumn));
		for (String column : columns.split(",")) {
			if (p.get(column) == null || p.get(column).trim().isEmpty()) {
				return reply(0, column + " is required.");
			}
			row.put(column, p.get(column));
		}
		row.put("date_times", now());
		rows(table).add(row);
		return reply(1, message);
	}

	private static String medicineName(String table, String id) {
		String[] columns = MEDICINE.get(table);
		Map<String, String> medicine = columns == null ? null : find(table, columns[0], id);
		return medicine == null ? null : medicine.get(columns[1]);
	}

	private static Object brands(String medicineId, String table) {
		List<Map<String, Object>> brands = new ArrayList<>();
		for (Map<String, String> brand : select("brand_sheet", "drugs_name", medicineName(table, medicineId))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", Integer.parseInt(brand.get("brand_sheet_id")));
			item.put("name", brand.get("brand_name"));
			brands.add(item);
		}
		Map<String, Object> reply = reply(brands.isEmpty() ? 0 : 1, brands.isEmpty() ? "No brands." : "");
		reply.put("brand_details", brands);
		return reply;
	}

	private static Object brandDetails(String brandId) {
		Map<String, String> brand = find("brand_sheet", "brand_sheet_id", brandId);
		if (brand == null) {
			return reply(0, "No such brand.");
		}
		Map<String, Object> reply = reply(1, "");
		for (String column : new String[] { "brand_name", "presentation", "manufacturer", "contact", "email" }) {
			reply.put(column, brand.get(column));
		}
		return reply;
	}

	/** Mails the enquiry to each manufacturer concerned: the chosen brand's, or the medicines'. */
	private static Object sendMailManufacturer(Map<String, String> p) {
		Map<String, String> member = find("member_login", "member_login_id", p.get("member_login_auto_id"));
		if (member == null) {
			return reply(0, "Unknown member.");
		}
		int limit = Integer.parseInt(p.getOrDefault("medicine_limit", "0"));
		String table = p.get("table_name");
		Map<String, StringBuilder> byEmail = new LinkedHashMap<>();
		Map<String, String> chosen = "brand_icon".equals(p.get("brand_sheet_id_manf_listview_brand_icon"))
				? find("brand_sheet", "brand_sheet_id", p.get("brand_sheet_id")) : null;
		for (int n = 1; n <= limit; n++) {
			String id = p.get("medicine_" + n + "_auto_id");
			String name = medicineName(table, id);
			if (name == null && "clinical_sign".equals(table)) {
				name = medicineName("drugs_sheet", id);
				name = name != null ? name : medicineName("biologics_sheet", id);
			}
			List<Map<String, String>> brands = chosen != null ? List.of(chosen) : select("brand_sheet", "drugs_name", name);
			for (Map<String, String> brand : brands) {
				byEmail.computeIfAbsent(brand.get("email"), k -> new StringBuilder()).append(name).append(": ")
						.append(p.get("medicine_" + n + "_number")).append('\n');
			}
		}
		if (byEmail.isEmpty()) {
			return reply(0, "No manufacturer found.");
		}
		Map<String, String> registration = find("registration", "registration_id", member.get("registration_id"));
		String from = (registration == null ? "" : registration.get("name") + ", ") + member.get("email_id") + ", "
				+ member.get("phone");
		for (Map.Entry<String, StringBuilder> e : byEmail.entrySet()) {
			mail(e.getKey(), "Product enquiry", "From: " + from + "\n" + e.getValue());
		}
		return reply(1, "Your enquiry has been sent to the manufacturer.");
	}

	private static Map<String, Object> list(List<? extends Map<String, ?>> items) {
		Map<String, Object> reply = reply(items.isEmpty() ? 0 : 1, items.isEmpty() ? "No records found." : "");
		reply.put("search_result", items);
		return reply;
	}

	private static Object questions(String category, String memberId) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> q : select("forum_question", "catg_id", category)) {
			if (memberId == null || memberId.equals(q.get("member_login_id"))) {
				Map<String, String> item = new LinkedHashMap<>();
				item.put("question", q.get("question"));
				item.put("auto_id", q.get("auto_id"));
				found.add(item);
			}
		}
		return list(found);
	}

	private static Object question(String questionId) {
		Map<String, String> q = find("forum_question", "auto_id", questionId);
		if (q == null) {
			return reply(0, "No such question.");
		}
		Map<String, Object> reply = reply(1, "");
		reply.put("question", q.get("question"));
		return reply;
	}

	/** The member's name and email, from the registration behind the login. */
	private static Map<String, String> author(String memberId) {
		Map<String, String> member = find("member_login", "member_login_id", memberId);
		Map<String, String> registration = member == null ? null
				: find("registration", "registration_id", member.get("registration_id"));
		Map<String, String> author = new LinkedHashMap<>();
		author.put("name", registration == null ? "" : registration.get("name"));
		author.put("email", member == null ? "" : member.get("email_id"));
		author.put("expert_status", member == null ? "no" : member.get("expert_status"));
		return author;
	}

	private static Object solutions(String questionId) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> s : select("forum_solution", "question_id", questionId)) {
			Map<String, String> item = author(s.get("member_login_id"));
			item.put("forum_solution_auto_id", s.get("forum_solution_auto_id"));
			item.put("date_times", s.get("date_times"));
			found.add(item);
		}
		return list(found);
	}

	private static Object wordLimit(String memberType) {
		Map<String, String> limit = find("solution_word_limit", "member_type", memberType);
		if (limit == null) {
			return reply(0, "Unknown member type.");
		}
		Map<String, Object> reply = reply(1, "");
		reply.put("word", limit.get("word"));
		return reply;
	}

	private static Object solution(String solutionId) {
		Map<String, String> s = find("forum_solution", "forum_solution_auto_id", solutionId);
		Map<String, String> q = s == null ? null : find("forum_question", "auto_id", s.get("question_id"));
		if (q == null) {
			return reply(0, "No such solution.");
		}
		Map<String, Object> reply = reply(1, "");
		reply.put("question", q.get("question"));
		reply.put("solution", s.get("solution"));
		reply.put("question_id", s.get("question_id"));
		return reply;
	}

	private static Object consulting(String category) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> c : select("consulting_solution", "catg_id", category)) {
			Map<String, String> item = new LinkedHashMap<>();
			for (String column : new String[] { "name", "forum_solution_auto_id", "email", "date_times", "image_type" }) {
				item.put(column, c.get(column));
			}
			found.add(item);
		}
		return list(found);
	}

	private static Object consultingVideo(String solutionId) {
		Map<String, String> c = find("consulting_solution", "forum_solution_auto_id", solutionId);
		if (c == null) {
			return reply(0, "No such solution.");
		}
		Map<String, Object> reply = reply(1, "");
		reply.put("sol_name", c.getOrDefault("sol_name", ""));
		return reply;
	}

	private static Object insertConsulting(Map<String, String> p) {
		if (find("member_login", "member_login_id", p.get("member_auto_id")) == null) {
			return reply(0, "Unknown member.");
		}
		Map<String, String> author = author(p.get("member_auto_id"));
		p.put("name", author.get("name"));
		p.put("email", author.get("email"));
		p.put("image_type", "cmt_usr_expert.png");
		p.put("member_login_id", p.get("member_auto_id"));
		return insert("consulting_solution", "forum_solution_auto_id", p,
				"catg_id,solution,member_login_id,name,email,image_type", "Consulting solution posted successfully.");
	}
}
