<html>
<head><title>Reset password</title></head>
<body>
<form method="post" action="password.action">
<input type="hidden" name="email" value="${email}">
<input type="hidden" name="tl" value="${tl}">
<input type="hidden" name="vc" value="${vc}">
New password <input type="password" name="password">
<input type="submit" value="Save">
</form>
</body>
</html>
