<html>
<head><title>Login</title></head>
<body>
<h3>Login</h3>
<form method="post" action="${base}/login/login.action">
User name <input name="username" value="${username!}"><br>
Password <input type="password" name="password" value="${password!}"><br>
<#if mycheckcode??>Check code ${mycheckcode} <input name="mycheckcode"><br></#if>
<input type="submit" value="Login">
</form>
<#if register == "1">
<h3>Register</h3>
<form id="register" method="post" action="index_register.action">
User name <input name="username"><br>
Password <input type="password" name="password"><br>
Email <input name="email"><br>
<input type="submit" value="Register">
</form>
<script>
document.getElementById("register").onsubmit = function ()
{
    fetch("index_register.action", { method: "POST", body: new URLSearchParams(new FormData(this)) })
        .then(function (response) { return response.text(); })
        .then(function (text) { if (text.trim() == "OK") location = "success.action"; else alert(text); });
    return false;
};
</script>
</#if>
<h3>Forgot password</h3>
<form method="post" action="index_forgetpassword.action">
User name, email or mobile <input name="username">
<input type="submit" value="Send">
</form>
</body>
</html>
