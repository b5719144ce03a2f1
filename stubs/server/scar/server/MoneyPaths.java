package scar.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the wallet: bank cards, cash-out, recharge records and the trade password. */
class MoneyPaths {

	static void register(ScarServer s) {
		Store st = s.store;
		// 已绑定的银行卡 of the user (id)
		s.add("/money/getBankList.do", r -> ok("list", st.filter("cards", "userId", r.str("id"))));
		// 卡号查银行: the bank whose prefix starts the number
		s.add("/money/getTypeByBankCard.do", r -> {
			String cardNo = r.str("bankCard");
			for (JsonObject bank : st.all("banks")) {
				if (cardNo != null && cardNo.matches("\\d{12,19}") && cardNo.startsWith(bank.get("prefix").getAsString())) {
					return ok("bankname", bank.get("bankname"), "banktype", bank.get("banktype"), "cardNo", cardNo);
				}
			}
			return fail("无效卡号！");
		});
		// 绑卡验证码, sent to the card's phone
		s.add("/money/getCardCode.do", r -> {
			if (empty(r.str("telephone"))) {
				return fail("请输入手机号");
			}
			st.newCode("card " + r.str("telephone"));
			return ok();
		});
		// 绑卡: the code checked, the card stored for the user
		s.add("/money/saveCardInfo.do", r -> {
			for (String key : new String[] { "cardNo", "name", "IDNo", "telephone", "bankname", "banktype" }) {
				if (empty(r.str(key))) {
					return fail("信息不完整");
				}
			}
			if (user(st, r) == null) {
				return fail("请先登录");
			}
			if (!st.checkCode("card " + r.str("telephone"), r.str("cardCode"))) {
				return fail("验证码错误");
			}
			JsonObject card = new JsonObject();
			card.addProperty("userId", r.str("id"));
			for (String key : new String[] { "cardNo", "bankname", "banktype", "name", "IDNo", "telephone" }) {
				card.addProperty(key, r.str(key));
			}
			st.insert("cards", card);
			return ok();
		});
		// 提现: trade password and balance checked, the balance lowered, a record stored and returned
		s.add("/money/updateMoneyOut.do", r -> {
			JsonObject user = user(st, r);
			if (user == null) {
				return fail("请先登录");
			}
			if (!user.has("tradepassword") || !user.get("tradepassword").getAsString().equals(r.str("tradepassword"))) {
				return fail("交易密码错误");
			}
			String money = r.str("money");
			if (money == null || !money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
				return fail("提现金额无效");
			}
			BigDecimal left = new BigDecimal(user.get("money").getAsString()).subtract(new BigDecimal(money));
			if (left.signum() < 0) {
				return fail("余额不足");
			}
			user.addProperty("money", left.setScale(2).toPlainString());
			JsonObject cash = new JsonObject();
			cash.addProperty("userId", r.str("id"));
			for (String key : new String[] { "cardNo", "bankname", "banktype", "money" }) {
				cash.addProperty(key, r.str(key));
			}
			cash.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			cash.addProperty("state", "0");
			cash.addProperty("completeTime", "");
			st.insert("withdraws", cash);
			cash.addProperty("withdrawId", cash.get("id").getAsString());
			cash.addProperty("orderNum", "TX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + cash.get("id").getAsString());
			JsonObject answer = cash.deepCopy();
			answer.addProperty("errCode", 0);
			return answer;
		});
		// 提现记录, newest first, paged
		s.add("/money/getWithdrawList.do", r -> ok("list", Store.page(newestFirst(st.filter("withdraws", "userId", r.str("id"))), r.info)));
		// 充值记录, newest first, paged
		s.add("/user/selectRecharges.do", r -> ok("list", Store.page(newestFirst(st.filter("recharges", "userId", r.str("id"))), r.info)));
		// 设置/找回交易密码的验证码, sent to the user's own phone
		s.add("/money/getSetTradeCode.do", r -> tradeCode(st, r));
		s.add("/money/getFindTradeCode.do", r -> tradeCode(st, r));
		s.add("/money/getSetTradeCodeValidate.do", r -> tradeCodeValidate(st, r));
		s.add("/money/getFindTradeCodeValidate.do", r -> tradeCodeValidate(st, r));
		// 设置/修改交易密码 (MD5 from the app); the user then counts as having one (isSet "1")
		s.add("/money/updateTradePassword.do", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return fail("请先登录");
			}
			if (empty(r.str("tradepassword"))) {
				return fail("请输入交易密码");
			}
			user.addProperty("tradepassword", r.str("tradepassword"));
			user.addProperty("isSet", "1");
			return ok();
		});
		// 验证旧交易密码
		s.add("/money/selectValidateTradePassword.do", r -> {
			JsonObject user = user(st, r);
			if (user == null || !user.has("tradepassword") || !user.get("tradepassword").getAsString().equals(r.str("tradepassword"))) {
				return fail("交易密码错误");
			}
			return ok();
		});
	}

	/** The wallet screens name the user as id. */
	private static JsonObject user(Store st, Request r) {
		return r.str("id") == null ? null : st.find("users", "id", r.str("id"));
	}

	private static Object tradeCode(Store st, Request r) {
		JsonObject user = user(st, r);
		if (user == null) {
			return fail("请先登录");
		}
		st.newCode("trade " + user.get("telephone").getAsString());
		return ok();
	}

	private static Object tradeCodeValidate(Store st, Request r) {
		JsonObject user = user(st, r);
		if (user == null) {
			return fail("请先登录");
		}
		if (empty(r.str("setTradeCode"))) {
			return fail("请输入验证码");
		}
		return st.checkCode("trade " + user.get("telephone").getAsString(), r.str("setTradeCode")) ? ok() : fail("验证码错误");
	}

	private static List<JsonObject> newestFirst(List<JsonObject> rows) {
		List<JsonObject> list = new ArrayList<>(rows);
		// reversed first, so rows of the same second keep the latest on top
		Collections.reverse(list);
		list.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
		return list;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
